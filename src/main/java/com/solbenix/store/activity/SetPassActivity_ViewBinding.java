/*
 * Connects SetPassActivity's fields to the views in its layout and routes clicks on the back, eye,
 * confirm and get-code views to onViewClicked. unbind clears every field and listener once, and
 * throws if it is called a second time.
 */
package com.solbenix.store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenix.store.R;

public class SetPassActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind nulls it first, which is how a second unbind is detected.
   */
  private SetPassActivity target;

  /**
   * The four clickable views are kept apart from the target's fields so unbind can still remove
   * their listeners after those fields are nulled.
   */
  private View ivBackClickView;
  private View ivEyeClickView;
  private View tvSureClickView;
  private View tvGetCodeClickView;

  /**
   * Binds against the window's decor view, so ids are looked up across the activity's whole view
   * hierarchy.
   */
  public SetPassActivity_ViewBinding(SetPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPassActivity_ViewBinding(final SetPassActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string only
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    // castView checks the found view is an ImageView before storing it.
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackClickView = view;
    // The debounced listener passes the clicked view on, so onViewClicked has to tell the four
    // views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These fields only get views, with no listener, so unbind only nulls them.
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mLlPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLlPhone'", LinearLayout.class);
    target.mLlEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'mLlEmail'", LinearLayout.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'", EditText.class);
    // Same pattern as the back button: required view, type check, saved for unbind, then a
    // forwarded click.
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'mIvEye' and method 'onViewClicked'");
    target.mIvEye = Utils.castView(view, R.id.iv_eye, "field 'mIvEye'", ImageView.class);
    ivEyeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    tvSureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last binding. Any missing or wrongly typed view above throws before the constructor
    // returns, leaving the binding partly set.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    tvGetCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local and clears the field before any other work. A later call then sees
    // null and throws.
    SetPassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds these views.
    target.mIvBack = null;
    target.mTvTip = null;
    target.mLlPhone = null;
    target.mLlEmail = null;
    target.mEtEmail = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mEtPass = null;
    target.mIvEye = null;
    target.mTvSure = null;
    target.mTvGetCode = null;

    // Listeners come off the saved views, then the references are dropped.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivEyeClickView.setOnClickListener(null);
    ivEyeClickView = null;
    tvSureClickView.setOnClickListener(null);
    tvSureClickView = null;
    tvGetCodeClickView.setOnClickListener(null);
    tvGetCodeClickView = null;
  }
}
