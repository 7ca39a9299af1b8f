// Stands in for XPopup's BasePopupView (com.lxj.xpopup.core): the popup is a FrameLayout holding
// getImplLayoutId, shown in an android.app.Dialog placed by the subclass (centre, bottom, full screen).
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public boolean dismissOnTouchOutside = true, dismissOnBackPressed = true, showWhenAppBackground;
    private final int gravity, width, height;
    private Dialog dialog;
    private boolean creating, closedWhileCreating;

    protected BasePopupView(Context context, int gravity, int width, int height) {
        super(context);
        this.gravity = gravity;
        this.width = width;
        this.height = height;
    }

    protected abstract int getImplLayoutId();

    /** 0 keeps the placement's own size. */
    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    /** Runs once, after the layout is inflated. */
    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(getContext());
            if (getActivity() != null) dialog.setOwnerActivity(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            dialog.setContentView(this);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            window.setLayout(getPopupWidth() > 0 ? getPopupWidth() : width, getPopupHeight() > 0 ? getPopupHeight() : height);
            if (showWhenAppBackground && !(getContext() instanceof Activity)) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
            dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
            dialog.setCancelable(dismissOnBackPressed);
            dialog.setOnDismissListener(d -> onDismiss());
            creating = true;
            onCreate();
            creating = false;
            if (closedWhileCreating) {
                closedWhileCreating = false;
                onDismiss();
                return this;
            }
        }
        // The dialog appears at once, with no animation, while XPopup animates its popups in and
        // out; after a dismiss, the next show() reuses the same dialog and inflated layout.
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (creating) closedWhileCreating = true;
        else if (isShow()) dialog.dismiss();
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public Activity getActivity() {
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }
}
