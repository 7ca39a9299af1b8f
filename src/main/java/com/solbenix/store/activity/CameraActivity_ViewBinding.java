/*
 * Assigns CameraActivity's SurfaceView and language layout from the decor view by id, throwing if
 * either is missing or of the wrong type. unbind sets both fields to null and throws if called
 * again; no click listeners are set here, so nothing else needs clearing.
 */
package com.solbenix.store.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbenix.store.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  public CameraActivity_ViewBinding(CameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    target.mSvView = Utils.findRequiredViewAsType(source, R.id.sv_view, "field 'mSvView'", SurfaceView.class);
    target.mLlLanguage = Utils.findRequiredViewAsType(source, R.id.ll_language, "field 'mLlLanguage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSvView = null;
    target.mLlLanguage = null;
  }
}
