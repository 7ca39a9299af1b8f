/*
 * Shows the caption items of a ResponseFaceBean list, each drawn as a single text line. Each
 * item's flag chooses whether its src or dst text is shown. changeData gives every item the base
 * size and the newest one or two items base plus 6. convert shows those enlarged items bold at
 * full opacity and the rest in a translucent colour. setLastItem copies new src text into the
 * newest item and reapplies the sizes.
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

public class FaceSrcAdapter extends BaseQuickAdapter<ResponseFaceBean.DataDTO, BaseViewHolder> {

    /**
     * Read once from CacheHelper at construction; convert's plus 6 test assumes changeData used
     * this same value.
     */
    private int textSize;

    public FaceSrcAdapter(List<ResponseFaceBean.DataDTO> data, int color) {
        super(R.layout.item_face_src, data);
        this.color = color;
        textSize = CacheHelper.getInstance().getTextSize();
    }

    /**
     * A colour resource id: R.color.color_222222 gives the dark shades, and any other value gives
     * the white ones.
     */
    private int color;

    @Override
    protected void convert(BaseViewHolder holder, ResponseFaceBean.DataDTO item) {
        TextView tvView = holder.getView(R.id.tv_view);
        // Items without a result are hidden.
        if (item.getResult() == null) {
            holder.setGone(R.id.tv_view, true);
            return;
        }
        // A set flag shows src, otherwise dst shows; the view is hidden when the chosen text is
        // empty.
        if (item.isClickSrc()) {
            tvView.setText(item.getResult().getSrc());
            holder.setGone(R.id.tv_view, TextUtils.isEmpty(item.getResult().getSrc()));
        } else {
            tvView.setText(item.getResult().getDst());
            holder.setGone(R.id.tv_view, TextUtils.isEmpty(item.getResult().getDst()));
        }
        tvView.setTextSize(item.getTextSize());
        // Base 14 gives bold, opaque text at size 20, and regular, translucent text at size 14.
        Utils.setTextBold(item.getTextSize() == textSize + 6, tvView);

        if (item.getTextSize() == (textSize + 6)) {
            if (color == R.color.color_222222) {
                tvView.setTextColor(getContext().getResources().getColor(R.color.color_222222));
            } else {
                tvView.setTextColor(getContext().getResources().getColor(R.color.white));
            }
        } else {
            if (color == R.color.color_222222) {
                tvView.setTextColor(getContext().getResources().getColor(R.color.color_60222222));
            } else {
                tvView.setTextColor(getContext().getResources().getColor(R.color.color_60ffffff));
            }
        }
    }

    /**
     * dstSrc must not be null; an empty list or a null result on either side leaves everything
     * unchanged.
     */
    public void setLastItem(ResponseFaceBean.DataDTO dstSrc, boolean isResult) {
        if (Utils.isEmpty(getData())) return;
        ResponseFaceBean.DataDTO lastItem = getData().get(getData().size() - 1);
        if (lastItem != null && lastItem.getResult() != null && dstSrc.getResult() != null) {
            lastItem.getResult().setSrc(dstSrc.getResult().getSrc());
            lastItem.setClickSrc(isResult);
            // The rebind this schedules happens later, so it picks up the sizes that changeData
            // sets next.
            notifyDataSetChanged();
            changeData();
        }
    }

    public void setTextColor(int color) {
        this.color = color;
        notifyDataSetChanged();
    }

    /**
     * The tail is re-enlarged on every pass, so the result does not depend on order. With 2 items
     * and base 14, the sizes become 14, 20. If the last item's dst is empty, both become 20. If
     * the last item has no result, both stay 14. An empty list is untouched.
     */
    public void changeData() {
        List<ResponseFaceBean.DataDTO> data = getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setTextSize(textSize);
            ResponseFaceBean.DataDTO lastItem = data.get(data.size() - 1);
            if (lastItem.getResult() != null) {
                if (TextUtils.isEmpty(lastItem.getResult().getDst())) {
                    if (data.size() >= 2) {
                        ResponseFaceBean.DataDTO secondLastItem = data.get(data.size() - 2);
                        secondLastItem.setTextSize(textSize + 6);
                    }
                }
                lastItem.setTextSize(textSize + 6);
            }

        }
    }


}
