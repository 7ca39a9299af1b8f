/*
 * Looks up the camera view, the overlay FrameLayout and the background image by id in a root view
 * and assigns them to PictureCameraActivity's fields; no click handlers are attached. unbind
 * clears those fields and can run only once.
 */
package com.solbenix.store.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbenix.store.R;
import com.solbenix.store.view.CustomCameraView;

public class PictureCameraActivity_ViewBinding implements Unbinder {

    private PictureCameraActivity target;

    @UiThread
    public PictureCameraActivity_ViewBinding(PictureCameraActivity target) {
        // Defaults to searching the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PictureCameraActivity_ViewBinding(PictureCameraActivity target, View source) {
        this.target = target;
        // Each lookup throws, naming the quoted field, if the id is missing or the view has
        // another type.
        target.mCcvView = Utils.findRequiredViewAsType(source, R.id.ccv_view, "field 'mCcvView'", CustomCameraView.class);
        target.mFlView = Utils.findRequiredViewAsType(source, R.id.fl_view, "field 'mFlView'", FrameLayout.class);
        target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PictureCameraActivity target = this.target;
        // A second unbind is refused, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCcvView = null;
        target.mFlView = null;
        target.mImgBg = null;
    }
}
