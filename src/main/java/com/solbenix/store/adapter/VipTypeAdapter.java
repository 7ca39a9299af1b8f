/*
 * A tab-like list of VIP package types, where tapping one makes it the only selected type and
 * hands it to the listener. getSelectItem looks two levels deep: it finds the selected type, then
 * searches that type's VipDetailsBean list for a selected option. It returns that option's id, or
 * Constant.PAY_ERROR_CODE when nothing is selected at either level.
 */
package com.solbenix.store.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solbenix.store.R;
import com.solbenix.store.bean.VipDetailsBean;
import com.solbenix.store.bean.VipTypeBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.listener.OnSelectVipTypeListener;
import com.solbenix.store.utils.Utils;

import java.util.List;

public class VipTypeAdapter extends BaseQuickAdapter<VipTypeBean, BaseViewHolder> {

    private OnSelectVipTypeListener onSelectVipTypeListener;

    public VipTypeAdapter(@Nullable List<VipTypeBean> data,OnSelectVipTypeListener onSelectVipTypeListener) {
        super(R.layout.item_vip_type, data);
        this.onSelectVipTypeListener=onSelectVipTypeListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VipTypeBean vipTypeBean) {

        baseViewHolder.setText(R.id.tv_vip, vipTypeBean.getName());
        TextView tvVip=baseViewHolder.getView(R.id.tv_vip);
        // Bold is applied in both branches, so recycled views lose the bold style when they are
        // not selected.
        if(vipTypeBean.isSelect()) {
            Utils.setTextBold(true,tvVip);
        }else {
            Utils.setTextBold(false,tvVip);
        }
        // The text colour depends on both the package type and the selection state, through
        // Utils.getSelectTextColor.
        tvVip.setTextColor(getContext().getResources().getColor(Utils.getSelectTextColor(vipTypeBean.getPackageType(),vipTypeBean.isSelect())));

        // Single-select: all flags are cleared before the tapped type is set, then the list is
        // redrawn and the listener is told.
        tvVip.setOnClickListener(v->{
            setAllFalse();
            vipTypeBean.setSelect(true);
            notifyDataSetChanged();
            onSelectVipTypeListener.selectVipTypeListener(vipTypeBean);
        });
    }

    public void setAllFalse(){
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelect(false);
        }
    }

    /**
     * If several items are selected, the last selected type wins, and within it the last selected
     * detail wins. For example, if the selected type holds a selected detail with id 7, the method
     * returns 7. getVipDetailsBean() must be non-null for any selected type.
     */
    public int getSelectItem(){
        int id= Constant.PAY_ERROR_CODE;
        for (int i = 0; i <getData().size(); i++) {
            if (getData().get(i).isSelect()){
                VipTypeBean vipTypeBean=getData().get(i);
                if(vipTypeBean!=null){
                    for (int i1 = 0; i1 < vipTypeBean.getVipDetailsBean().size(); i1++) {
                        VipDetailsBean detailsBean=vipTypeBean.getVipDetailsBean().get(i1);
                        if(detailsBean.isSelect()){
                            id=detailsBean.getId();
                        }
                    }
                }

            }
        }
        return id;
    }
}
