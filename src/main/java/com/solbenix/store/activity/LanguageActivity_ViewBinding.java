/*
 * Binds LanguageActivity's English row, Chinese row and confirm image by id, and hooks each to
 * onViewClicked through a debounced listener. unbind, which may be called only once, nulls the
 * activity's fields and detaches the listeners from the three stored views.
 */
package com.solbenix.store.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenix.store.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  private View view7f0801a4;

  private View view7f08019d;

  private View view7f080177;

  public LanguageActivity_ViewBinding(LanguageActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    // The same local is reused for each lookup, so each result is saved to its own field before
    // the next lookup replaces it.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_english, "field 'mLlEnglish' and method 'onViewClicked'");
    target.mLlEnglish = Utils.castView(view, R.id.ll_english, "field 'mLlEnglish'", LinearLayout.class);
    view7f0801a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_china, "field 'mLlChina' and method 'onViewClicked'");
    target.mLlChina = Utils.castView(view, R.id.ll_china, "field 'mLlChina'", LinearLayout.class);
    view7f08019d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sure, "field 'mIvSure' and method 'onViewClicked'");
    target.mIvSure = Utils.castView(view, R.id.iv_sure, "field 'mIvSure'", ImageView.class);
    view7f080177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LanguageActivity target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlEnglish = null;
    target.mLlChina = null;
    target.mIvSure = null;

    // Removing the listeners drops their references back to the activity.
    view7f0801a4.setOnClickListener(null);
    view7f0801a4 = null;
    view7f08019d.setOnClickListener(null);
    view7f08019d = null;
    view7f080177.setOnClickListener(null);
    view7f080177 = null;
  }
}
