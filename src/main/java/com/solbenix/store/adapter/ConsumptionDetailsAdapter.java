/*
 * Lists point consumption records, one row per record, with paging through LoadMoreModule.
 */
package com.solbenix.store.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solbenix.store.R;
import com.solbenix.store.bean.ChargePointBean;
import com.solbenix.store.utils.TimeUtils;

import java.util.List;

public class ConsumptionDetailsAdapter extends BaseQuickAdapter<ChargePointBean.RecordsDTO, BaseViewHolder> implements LoadMoreModule {
    public ConsumptionDetailsAdapter(List<ChargePointBean.RecordsDTO> data) {
        super(R.layout.item_consumption_details, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChargePointBean.RecordsDTO item) {
        // The cost gets a minus prefix, so 30 shows as "-30". The balance follows the dqds label
        // text, and the record time is formatted by TimeUtils.getTimeYMDHMS.
        holder.setText(R.id.tv_title, item.getDescription())
                .setText(R.id.tv_point, "-" + item.getCostPoints())
                .setText(R.id.tv_status, getContext().getString(R.string.dqds) + item.getCurrBalance())
                .setText(R.id.tv_time, TimeUtils.getTimeYMDHMS(item.getInitTime()));
    }
}
