/*
 * Shows the VIP price options for one package as single-select cards, each with a current amount
 * and a struck-through old price. A click clears all flags, selects the tapped bean, redraws the
 * list, and passes that bean's description list to the listener given at construction.
 * setFirstSelect preselects the first item without redrawing.
 */
package com.solbenix.store.adapter;

import android.graphics.Paint;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solbenix.store.R;
import com.solbenix.store.bean.VipDetailsBean;
import com.solbenix.store.listener.OnSelectVipListener;
import com.solbenix.store.utils.Utils;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<VipDetailsBean, BaseViewHolder> {
    /**
     * Must be non-null, because the click handler calls it without a check.
     */
    private OnSelectVipListener onSelectVipListener;
    public VipAdapter(@Nullable List<VipDetailsBean> data, OnSelectVipListener onSelectVipListener) {
        super(R.layout.item_vip, data);
        this.onSelectVipListener=onSelectVipListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VipDetailsBean vipDetailsBean) {
        baseViewHolder.setText(R.id.tv_time, vipDetailsBean.getPriceIntervalName())
                .setText(R.id.tv_amount, ""+vipDetailsBean.getAmount())
                .setText(R.id.tv_old, getContext().getString(R.string.rmb)+vipDetailsBean.getHistoryAmount());

        TextView textView = baseViewHolder.getView(R.id.tv_old);
        // setFlags replaces all paint flags with strike-through plus anti-alias, which crosses out
        // the old price.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        LinearLayout ll_item = baseViewHolder.getView(R.id.ll_item);
        // Utils.getSelectDrawable chooses the background from the package type and the selection
        // state together.
        ll_item.setBackgroundResource(Utils.getSelectDrawable(vipDetailsBean.getPackageType(),vipDetailsBean.isSelect()));
        // A new listener is set on every bind, replacing the one captured for the bean previously
        // shown in this view.
        ll_item.setOnClickListener(v->{
            setAllFalse();
            vipDetailsBean.setSelect(true);
            notifyDataSetChanged();
            onSelectVipListener.selectVipTypeListener(vipDetailsBean.getDescriptionList());
        });


    }


    private void setAllFalse(){
        for (int i = 0; i <getData().size(); i++) {
            getData().get(i).setSelect(false);
        }
    }

    /**
     * Does nothing when the list is empty. The caller must notify the list to show the change.
     */
    public void setFirstSelect(){
        if(!Utils.isEmpty(getData())){
            setAllFalse();
            getData().get(0).setSelect(true);
        }
    }


}
