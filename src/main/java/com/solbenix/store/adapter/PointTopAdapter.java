/*
 * Shows point packages as selectable cards with a balance, an amount and a bonus line. Selection
 * is kept in each bean's select flag, set by callers through setAllNo and read back through
 * getSelectItem.
 */
package com.solbenix.store.adapter;

import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solbenix.store.R;
import com.solbenix.store.bean.PointDetailsBean;

import java.util.List;

public class PointTopAdapter extends BaseQuickAdapter<PointDetailsBean, BaseViewHolder> {
    public PointTopAdapter(@Nullable List<PointDetailsBean> data) {
        super(R.layout.item_point_top, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PointDetailsBean pointDetailsBean) {
        // The bonus text wraps getSendBalance() in a fixed prefix and suffix. It is hidden when
        // the value is zero or negative, so a sendBalance of 0 shows nothing.
        holder.setText(R.id.tv_point,""+pointDetailsBean.getBalance())
                .setText(R.id.tv_amount,""+pointDetailsBean.getAmount())
                .setText(R.id.tv_send,"赠"+pointDetailsBean.getSendBalance()+"点")
                .setGone(R.id.tv_send,pointDetailsBean.getSendBalance()<=0);

        LinearLayout llItem=holder.getView(R.id.ll_item);
        // A background is set in both branches, so recycled views always reflect the current
        // selection.
        if(pointDetailsBean.isSelect()) {
            llItem.setBackgroundResource(R.drawable.shape_6b50ff_12);
        }else {
            llItem.setBackgroundResource(R.drawable.shape_ccc5ee_12);
        }
    }

    public void setAllNo(){
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelect(false);
        }
    }

    /**
     * Returns the last selected bean, or null if none is selected.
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
