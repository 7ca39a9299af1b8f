/*
 * Binds CameraSumUpActivity's six view fields from a root view and sends clicks on back, edit and
 * both copy buttons to the activity's single onViewClicked through ButterKnife's
 * DebouncingOnClickListener. The constructor looks up each view by id and casts it into the
 * activity's field. It keeps the four clickable views in its own fields so that unbind can detach
 * their listeners later. unbind is meant to run once. It nulls the activity's fields, then clears
 * and drops the listeners, and a second call throws IllegalStateException.
 */
package com.solbenix.store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenix.store.R;

public class CameraSumUpActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that bindings
   * were already cleared.
   */
  private CameraSumUpActivity target;

  /**
   * Kept only so unbind can remove this view's click listener after the activity's fields are
   * nulled.
   */
  private View view7f090155;

  private View view7f09018c;

  private View view7f090194;

  private View view7f090217;

  public CameraSumUpActivity_ViewBinding(CameraSumUpActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CameraSumUpActivity_ViewBinding(final CameraSumUpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f090155 = view;
    // All four listeners call the same onViewClicked, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
    target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    view7f09018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sour_copy, "field 'mIvSourCopy' and method 'onViewClicked'");
    target.mIvSourCopy = Utils.castView(view, R.id.iv_sour_copy, "field 'mIvSourCopy'", ImageView.class);
    view7f090194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text fields only get a field binding, with no listener, so there is no stored view to
    // release for them.
    target.mEtSource = Utils.findRequiredViewAsType(source, R.id.et_source, "field 'mEtSource'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_tag_copy, "field 'mIvTagCopy' and method 'onViewClicked'");
    target.mIvTagCopy = Utils.castView(view, R.id.iv_tag_copy, "field 'mIvTagCopy'", ImageView.class);
    view7f090217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtTarget = Utils.findRequiredViewAsType(source, R.id.et_target, "field 'mEtTarget'", EditText.class);
  }

  @Override
  public void unbind() {
    CameraSumUpActivity target = this.target;
    // Guards against a double unbind; the check must come before this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvEdit = null;
    target.mIvSourCopy = null;
    target.mEtSource = null;
    target.mIvTagCopy = null;
    target.mEtTarget = null;

    // The listeners are removed through the views held here, because the activity's own references
    // were already nulled above.
    view7f090155.setOnClickListener(null);
    view7f090155 = null;
    view7f09018c.setOnClickListener(null);
    view7f09018c = null;
    view7f090194.setOnClickListener(null);
    view7f090194 = null;
    view7f090217.setOnClickListener(null);
    view7f090217 = null;
  }
}
