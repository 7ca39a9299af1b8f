/*
 * Displays source and destination text pairs from ResponseFaceBean results, with an icon and a
 * text colour that follow each result's play state. Text size is read from CacheHelper every time
 * a row is bound. setLastItem overwrites the newest row in place as updates arrive, rather than
 * appending a row, and then redraws the whole list.
 */
package com.solbenix.store.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solbenix.store.R;
import com.solbenix.store.bean.socket.ResponseFaceBean;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.Utils;

import java.util.List;

public class SameToneAdapter extends BaseQuickAdapter<ResponseFaceBean.DataDTO, BaseViewHolder> {
    /**
     * Refreshed on every convert, so a changed size setting takes effect on the next redraw.
     */
    private int textSize;
    public SameToneAdapter(@Nullable List<ResponseFaceBean.DataDTO> data) {
        super(R.layout.item_same_tone, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ResponseFaceBean.DataDTO dataDTO) {
        textSize = CacheHelper.getInstance().getTextSize();
        // Rows with a null bean or a null result skip binding entirely.
        if(dataDTO!=null&&dataDTO.getResult()!=null){
            holder.setText(R.id.tv_src,dataDTO.getResult().getSrc())
                    .setText(R.id.tv_dst,dataDTO.getResult().getDst())
                    .setGone(R.id.ll_item, TextUtils.isEmpty(dataDTO.getResult().getSrc()));

            TextView tvSrc=holder.getView(R.id.tv_src);
            TextView tvDst=holder.getView(R.id.tv_dst);
            tvSrc.setTextSize(textSize);
            tvDst.setTextSize(textSize);
            ImageView imageView=holder.getView(R.id.iv_icon);
            // isPlay chooses both the icon and the destination text colour. Each branch sets both,
            // so a recycled view is fully reset.
            if(dataDTO.getResult().isPlay()) {
                imageView.setImageResource(R.mipmap.icon_same_paly);
                tvDst.setTextColor(getContext().getResources().getColor(R.color.color_434AFF));
            }else {
                imageView.setImageResource(R.mipmap.icon_same_phone);
                tvDst.setTextColor(getContext().getResources().getColor(R.color.color_9250FF));
            }
        }
    }

    /**
     * Copies dst, src and the play flag from data into the result of the last list element.
     * Nothing changes if the list is empty or either result is null. data itself must be non-null,
     * because data.getResult() is called on it.
     */
    public void setLastItem(ResponseFaceBean.DataDTO data){
        if(!Utils.isEmpty(getData())){
            ResponseFaceBean.DataDTO lastItem=getData().get(getData().size()-1);
            if(lastItem!=null&&lastItem.getResult()!=null&&data.getResult()!=null){
                lastItem.getResult().setDst(data.getResult().getDst());
                lastItem.getResult().setSrc(data.getResult().getSrc());
                lastItem.getResult().setPlay(data.getResult().isPlay());
                // Redraws every row, even though only the last one changed.
                notifyDataSetChanged();
            }

        }
    }
}
