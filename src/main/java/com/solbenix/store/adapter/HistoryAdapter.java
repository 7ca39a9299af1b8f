/*
 * Lists translation history records with name, time and summary status, with load-more support.
 * setItemStatus updates the status of matching records in place and redraws the list.
 */
package com.solbenix.store.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solbenix.store.R;
import com.solbenix.store.bean.TransHistoryBean;
import com.solbenix.store.utils.TimeUtils;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<TransHistoryBean.RecordsDTO, BaseViewHolder> implements LoadMoreModule {
    public HistoryAdapter(List<TransHistoryBean.RecordsDTO> data) {
        super(R.layout.item_history, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, TransHistoryBean.RecordsDTO item) {
        // The time is formatted by TimeUtils.getTimeYMDHMS from the record's init time.
        holder.setText(R.id.tv_name, item.getTransName())
                .setText(R.id.tv_time, TimeUtils.getTimeYMDHMS(item.getInitTime()))
                .setText(R.id.tv_end, item.getSummaryStatusName());
    }

    /**
     * Updates every record whose conversation id matches, not only the first. TextUtils.equals
     * treats two nulls as equal, so a null id matches records that have no id. The list is redrawn
     * even when nothing matched.
     */
    public void setItemStatus(String conversationId, String resultStatusName, int resultStatus) {
        for (int i = 0; i < getData().size(); i++) {
            if (TextUtils.equals(conversationId, getData().get(i).getConversationId())) {
                getData().get(i).setSummaryStatus(resultStatus);
                getData().get(i).setSummaryStatusName(resultStatusName);
            }
        }
        notifyDataSetChanged();
    }
}
