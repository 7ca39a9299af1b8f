/*
 * Binds BindActivity's back button, switch button and two text fields from the layout, forwards
 * both buttons' clicks to onViewClicked, and undoes all of it in unbind.
 */
package com.solbenix.store.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenix.store.R;

public class BindActivity_ViewBinding implements Unbinder {
  private BindActivity target;

  private View view7f08014a;

  private View view7f080364;

  public BindActivity_ViewBinding(BindActivity target) {
    // The activity's decor view serves as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public BindActivity_ViewBinding(final BindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; castView throws when the
    // view is not the field's type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f08014a = view;
    // The listener holds target until unbind removes it, which is why the view is stored in a
    // field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'mTvSwitch' and method 'onViewClicked'");
    target.mTvSwitch = Utils.castView(view, R.id.tv_switch, "field 'mTvSwitch'", TextView.class);
    view7f080364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    BindActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvPhone = null;
    target.mTvSwitch = null;
    target.mTvPhoneNumber = null;

    // Only the two clickable views carry listeners, so only they need clearing here.
    view7f08014a.setOnClickListener(null);
    view7f08014a = null;
    view7f080364.setOnClickListener(null);
    view7f080364 = null;
  }
}
