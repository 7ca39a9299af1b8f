/*
 * Lists recharge order records, showing the description, the price with a leading "+", the end
 * time formatted with date and time, and a status label.
 */
package com.solbenix.store.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solbenix.store.R;
import com.solbenix.store.bean.OrderListBean;
import com.solbenix.store.utils.TimeUtils;

import java.util.List;

public class RechargeDetailsAdapter extends BaseQuickAdapter<OrderListBean.RecordsDTO, BaseViewHolder> implements LoadMoreModule {
    public RechargeDetailsAdapter(List<OrderListBean.RecordsDTO> data) {
        super(R.layout.item_recharge_details,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderListBean.RecordsDTO recordsDTO) {
        holder.setText(R.id.tv_title,recordsDTO.getDescription())
                .setText(R.id.tv_point,"+"+recordsDTO.getPrice())
                .setText(R.id.tv_time, TimeUtils.getTimeYMDHMS(recordsDTO.getEndTime()));

        TextView tvStatus=holder.getView(R.id.tv_status);
        // Status codes 1, 2 and 3 map to three fixed labels. Any other code sets empty text, which
        // also clears a label left over from a recycled view.
        switch (recordsDTO.getStatus()){
            case 1:
                tvStatus.setText("待付款");
                break;
            case 2:
                tvStatus.setText("已付款");
                break;
            case 3:
                tvStatus.setText("已取消");
                break;
            default:
                tvStatus.setText("");
                break;
        }
    }
}
