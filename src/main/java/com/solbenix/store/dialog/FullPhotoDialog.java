/*
 * Shows a full-screen preview of an image given as Base64 text. When the popup is created it
 * decodes the text into the ImageView and colours the background. If decoding fails, it shows a
 * toast and dismisses immediately. Tapping the background closes the preview. Every dismissal ends
 * in onDismiss, which notifies the optional listener.
 */
package com.solbenix.store.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.solbenix.store.R;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.listener.OnDismissListener;
import com.solbenix.store.utils.Base64Util;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.ToastUtils;

public class FullPhotoDialog extends FullScreenPopupView implements View.OnClickListener {

    private String base64;
    private LinearLayout ll_bg;

    /**
     * This may be null, because onDismiss checks it before calling.
     */
    private OnDismissListener onDismissListener;

    public FullPhotoDialog(Context context, String base64, OnDismissListener onDismissListener) {
        super(context);
        this.base64 = base64;
        this.onDismissListener = onDismissListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        LinearLayout ll_bg = findViewById(R.id.ll_bg);
        ImageView iv_view = findViewById(R.id.iv_view);
        // The text is decoded once for this null check and again when the image is set. A null
        // result leads to the else branch.
        if (Base64Util.base642Bitmap(base64) != null) {
            iv_view.setImageBitmap(Base64Util.base642Bitmap(base64));
            // Constant.IS_MASK selects between a partly opaque black background and a fully
            // transparent one.
            ll_bg.setBackgroundColor(Color.parseColor(Constant.IS_MASK ? "#55000000" : "#00ffffff"));

            // The background is made clickable only after a successful decode.
            ll_bg.setOnClickListener(this);
        } else {
            ToastUtils.showLongToast(getContext().getString(R.string.fysbq));
            // The popup is dismissed from inside onCreate, so onDismiss still runs and the
            // listener still hears about the failure.
            dismiss();
        }


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_full_screen;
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
        if (v.getId() == R.id.ll_bg) {
            // Only taps on ll_bg close the preview. Taps on the image itself have no handler here.
            dismiss();
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // This runs after super.onDismiss on every path that closes the popup, including a decode
        // failure.
        if (onDismissListener != null)
            onDismissListener.OnDismissListener();
    }
}
