/*
 * Shows a full-screen cropping popup over a supplied Bitmap. The CutView in the layout holds the
 * current selection. The close button dismisses the popup. The confirm button reads the selection,
 * cuts that rectangle out of the source bitmap, converts the result to Base64 with
 * Utils.bitmapToBase64, and sends it to an OnDialogCutListener. The popup stays open after a crop,
 * so only the close button ends it.
 */
package com.solbenix.store.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.solbenix.store.R;
import com.solbenix.store.listener.OnDialogCutListener;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.Utils;
import com.solbenix.store.view.CutView;

public class FullScreenDialog extends FullScreenPopupView implements View.OnClickListener {

    /**
     * Supplies getCutArr, whose first four entries are read as left, top, right and bottom.
     */
    CutView cv_view;
    /**
     * The crop coordinates are used directly as pixel positions in this bitmap.
     */
    private Bitmap bitmap;
    private ImageView iv_img;
    private OnDialogCutListener onDialogCutListener;

    public FullScreenDialog(Context context, Bitmap bitmap, OnDialogCutListener onDialogCutListener) {
        super(context);
        this.bitmap = bitmap;
        this.onDialogCutListener = onDialogCutListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        cv_view = findViewById(R.id.cv_view);
        ImageView iv_close = findViewById(R.id.iv_close);
        ImageView iv_open = findViewById(R.id.iv_open);
        iv_close.setOnClickListener(this);
        iv_open.setOnClickListener(this);
        iv_img = findViewById(R.id.iv_img);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_full_screen_cut;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (!FastClickHelper.isClickAllowed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_open:
                // crop the area selected in the cut view and hand it over as Base64
                float[] cutArr = cv_view.getCutArr();
                // The float coordinates are truncated to ints. For example, {10.7, 20.2, 110.9,
                // 70.5} becomes left 10, top 20, right 110 and bottom 70, which gives a 100 by 50
                // rectangle.
                Rect rect = new Rect((int) cutArr[0], (int) cutArr[1], (int) cutArr[2], (int) cutArr[3]);
                // Bitmap.createBitmap throws IllegalArgumentException if the rectangle reaches
                // outside the source bitmap or has zero width or height.
                Bitmap bm = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
                String base64 = Utils.bitmapToBase64(bm);
                // The listener receives the Base64 crop, the truncated top edge and the raw
                // coordinate array. The popup is not dismissed here.
                onDialogCutListener.onSure(base64, (int) cutArr[1], cutArr);
                break;
        }
    }
}
