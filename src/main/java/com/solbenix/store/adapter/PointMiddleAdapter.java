/*
 * Shows point packages as selectable cards, each with a balance, an amount, an optional badge and
 * a background that marks the selected card. Selection is stored in each bean's select flag.
 * Callers clear it with setAllNo, set the flag on one bean, refresh the list, and read the choice
 * back with getSelectItem. Neither helper notifies the list, so the caller has to trigger the
 * redraw.
 */
package com.solbenix.store.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solbenix.store.R;
import com.solbenix.store.bean.PointDetailsBean;
import com.solbenix.store.utils.GlideImageLoader;

import java.util.List;

public class PointMiddleAdapter extends BaseQuickAdapter<PointDetailsBean, BaseViewHolder> {
    public PointMiddleAdapter(@Nullable List<PointDetailsBean> data) {
        super(R.layout.item_point_middle, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PointDetailsBean pointDetailsBean) {
        ImageView imageView=holder.getView(R.id.iv_img);
        // Prepending "" turns the balance and amount into text before they are set.
        holder.setText(R.id.tv_point,""+pointDetailsBean.getBalance())
                .setText(R.id.tv_amount,""+pointDetailsBean.getAmount());

        // The double flag takes priority: it shows the built-in icon and ignores
        // getSendBalanceIcon. Otherwise the badge is visible only when an icon string is present,
        // and the image is then loaded through GlideImageLoader.
        if(pointDetailsBean.isDoubleFlag()){
            imageView.setImageResource(R.mipmap.icon_two_first);
            imageView.setVisibility(View.VISIBLE);
        }else {
            if(TextUtils.isEmpty(pointDetailsBean.getSendBalanceIcon())) {
                imageView.setVisibility(View.GONE);
            }else {
                imageView.setVisibility(View.VISIBLE);
                GlideImageLoader.loadImg(getContext(),pointDetailsBean.getSendBalanceIcon(),imageView);
            }
        }

        LinearLayout llItem=holder.getView(R.id.ll_item);
        // Both branches set a background, so a recycled view never keeps the previous row's
        // selection look.
        if(pointDetailsBean.isSelect()) {
            llItem.setBackgroundResource(R.drawable.shape_6b50ff_12);
        }else {
            llItem.setBackgroundResource(R.drawable.shape_ccc5ee_12);
        }

    }

    /**
     * Clears every select flag without redrawing.
     */
    public void setAllNo(){
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelect(false);
        }
    }

    /**
     * Scans every row and keeps the last selected one, so if several flags are set the highest
     * index wins. Returns null when nothing is selected or the list is empty.
     */
    public PointDetailsBean getSelectItem(){
        PointDetailsBean pointDetailsBean=null;
        for (int i = 0; i < getData().size(); i++) {
            if(getData().get(i).isSelect()){
                pointDetailsBean= getData().get(i);
            }
        }
        return pointDetailsBean;
    }
}
