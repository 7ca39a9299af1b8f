/*
 * Binds notification records into item_message: the title, the detail text, the init time
 * formatted by TimeUtils.getTimeYMD, and an unread marker.
 */
package com.solbenix.store.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solbenix.store.R;
import com.solbenix.store.bean.MsgBean;
import com.solbenix.store.utils.TimeUtils;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MsgBean.RecordsDTO,BaseViewHolder> implements LoadMoreModule {

    public MessageAdapter(@Nullable List<MsgBean.RecordsDTO> data) {
        super(R.layout.item_message, data);
    }



    @Override
    protected void convert(BaseViewHolder holder, MsgBean.RecordsDTO recordsDTO) {
        // view_read is hidden whenever getIsRead() is nonzero, so the marker shows only for
        // records whose flag is 0.
        holder.setText(R.id.tv_title,recordsDTO.getTitle())
                .setText(R.id.tv_time, TimeUtils.getTimeYMD(recordsDTO.getInitTime()))
                .setText(R.id.tv_sub,recordsDTO.getNotificationDetail())
                .setGone(R.id.view_read,recordsDTO.getIsRead()!=0);
    }



}
