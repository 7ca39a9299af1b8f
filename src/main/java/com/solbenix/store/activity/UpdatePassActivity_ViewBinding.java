/*
 * Attaches the password update screen's views to the activity's fields and sends clicks on four of
 * them to its onViewClicked handler. The constructor looks up each view by id under the source
 * view and casts it to the field's widget type. It also keeps the four clickable views in its own
 * fields so that unbind can detach their listeners. unbind then clears every field, and a second
 * call throws.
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

public class UpdatePassActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null afterwards marks the bindings as cleared.
   */
  private UpdatePassActivity target;

  /**
   * Holds the back view so unbind can detach its listener; the three view fields below do the same
   * for their views.
   */
  private View view7f08014a;

  private View view7f080330;

  private View view7f080158;

  private View view7f08034c;

  public UpdatePassActivity_ViewBinding(UpdatePassActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePassActivity_ViewBinding(final UpdatePassActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is missing from the layout, instead of leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f08014a = view;
    // The debouncing listener lets only one click of a rapid burst reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this handler, so onViewClicked must tell them apart by
        // view id.
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain field with no listener, like the other EditText and LinearLayout fields.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    view7f080330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'mIvEye' and method 'onViewClicked'");
    target.mIvEye = Utils.castView(view, R.id.iv_eye, "field 'mIvEye'", ImageView.class);
    view7f080158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onViewClicked'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    view7f08034c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both phone and email containers are bound, so the layout must contain each of them even if
    // only one is shown at a time.
    target.mLlPhoneType = Utils.findRequiredViewAsType(source, R.id.ll_phone_type, "field 'mLlPhoneType'", LinearLayout.class);
    target.mLlPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLlPhone'", LinearLayout.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mLlEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'mLlEmail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UpdatePassActivity target = this.target;
    // Guards against a second unbind, which would otherwise meet null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above fires on any later call.
    this.target = null;

    // Drops the activity's references to its views.
    target.mIvBack = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mEtPass = null;
    target.mIvEye = null;
    target.mTvRegister = null;
    target.mLlPhoneType = null;
    target.mLlPhone = null;
    target.mEtEmail = null;
    target.mLlEmail = null;

    // The anonymous listeners capture the activity, so detaching them stops the views from keeping
    // it reachable.
    view7f08014a.setOnClickListener(null);
    view7f08014a = null;
    view7f080330.setOnClickListener(null);
    view7f080330 = null;
    view7f080158.setOnClickListener(null);
    view7f080158 = null;
    view7f08034c.setOnClickListener(null);
    view7f08034c = null;
  }
}
