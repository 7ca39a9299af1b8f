/*
 * Shows caption items as src and dst text pairs at the cached text size. setLastItem overwrites
 * both texts of the newest item and refreshes the list.
 */
package com.solbenix.store.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solbenix.store.R;
import com.solbenix.store.bean.socket.ResponseFaceBean;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.Utils;

import java.util.List;

public class FloatScreenAdapter extends BaseQuickAdapter<ResponseFaceBean.DataDTO, BaseViewHolder> {

    private int textSize;

    public FloatScreenAdapter(List<ResponseFaceBean.DataDTO> data) {
        super(R.layout.item_float_screen, data);
        // The text size is read once here, so later changes to the cached size apply only to a new
        // adapter.
        textSize = CacheHelper.getInstance().getTextSize();
    }

    @Override
    protected void convert(BaseViewHolder holder, ResponseFaceBean.DataDTO item) {
        // Returning early skips binding, so a recycled row keeps whatever it showed before.
        if (item == null || item.getResult() == null) return;
        holder.setText(R.id.tv_src, item.getResult().getSrc())
                .setText(R.id.tv_dst, item.getResult().getDst())
                .setGone(R.id.ll_item, TextUtils.isEmpty(item.getResult().getSrc()));
        TextView tvSrc = holder.getView(R.id.tv_src);
        TextView tvDst = holder.getView(R.id.tv_dst);
        tvSrc.setTextSize(textSize);
        tvDst.setTextSize(textSize);
    }

    /**
     * dstSrc must not be null; an empty list or a null result on either side makes this a no-op.
     */
    public void setLastItem(ResponseFaceBean.DataDTO dstSrc) {
        if (Utils.isEmpty(getData())) return;
        ResponseFaceBean.DataDTO lastItem = getData().get(getData().size() - 1);
        if (lastItem != null && lastItem.getResult() != null && dstSrc.getResult() != null) {
            lastItem.getResult().setDst(dstSrc.getResult().getDst());
            lastItem.getResult().setSrc(dstSrc.getResult().getSrc());
            notifyDataSetChanged();
        }
    }
}
