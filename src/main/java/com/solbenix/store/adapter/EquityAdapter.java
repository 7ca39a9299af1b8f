/*
 * Shows each entry of VipDetailsBean's description list as a row holding an icon and a message,
 * with load-more support.
 */
package com.solbenix.store.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solbenix.store.R;
import com.solbenix.store.bean.VipDetailsBean;
import com.solbenix.store.utils.GlideImageLoader;

import java.util.List;

public class EquityAdapter extends BaseQuickAdapter<VipDetailsBean.DescriptionListDTO, BaseViewHolder> implements LoadMoreModule {
    public EquityAdapter(List<VipDetailsBean.DescriptionListDTO> data) {
        super(R.layout.item_equity, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VipDetailsBean.DescriptionListDTO item) {
        // The ImageView is fetched directly because GlideImageLoader.loadImg needs the view
        // itself; the icon value goes to it unchanged.
        ImageView ivImg = holder.getView(R.id.iv_img);
        holder.setText(R.id.tv_content, item.getMessage());
        GlideImageLoader.loadImg(getContext(), item.getIcon(), ivImg);
    }
}
