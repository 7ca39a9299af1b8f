/*
 * Binds each TabBean into item_tab, setting tv_tab to its name and iv_img to its icon.
 */
package com.solbenix.store.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solbenix.store.R;
import com.solbenix.store.bean.TabBean;

import java.util.List;

public class TabAdapter extends BaseQuickAdapter<TabBean, BaseViewHolder> {
    public TabAdapter(@Nullable List<TabBean> data) {
        super(R.layout.item_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TabBean tabBean) {
        TextView textView = baseViewHolder.getView(R.id.tv_tab);
        textView.setText(tabBean.getName());

        ImageView imageView = baseViewHolder.getView(R.id.iv_img);
        // getIcon() is used as a drawable resource id, so it must hold a valid resource from R.
        imageView.setImageResource(tabBean.getIcon());
    }
}
