/*
 * Finds LangActivity's six views by id and gives each of the four clickable ones a debounced click
 * listener that forwards to onViewClicked, which tells them apart by view id. unbind clears the
 * activity's fields and detaches those listeners, and it can run only once per binding.
 */
package com.solbenix.store.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenix.store.R;

public class LangActivity_ViewBinding implements Unbinder {
  private LangActivity target;

  /**
   * These four fields hold the clickable views so that unbind can remove their listeners; the two
   * icon views have no listener and need no such field.
   */
  private View view7f08014a;

  private View view7f08019d;

  private View view7f0801a3;

  private View view7f080363;

  public LangActivity_ViewBinding(LangActivity target) {
    // Binds against the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LangActivity_ViewBinding(final LangActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f08014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The icon views are only looked up and cast, with no listener attached.
    target.mIvChina = Utils.findRequiredViewAsType(source, R.id.iv_china, "field 'mIvChina'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_china, "field 'mLlChina' and method 'onViewClicked'");
    target.mLlChina = Utils.castView(view, R.id.ll_china, "field 'mLlChina'", LinearLayout.class);
    view7f08019d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'mIvCountry'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_en, "field 'mLlCountry' and method 'onViewClicked'");
    target.mLlCountry = Utils.castView(view, R.id.ll_en, "field 'mLlCountry'", LinearLayout.class);
    view7f0801a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    view7f080363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LangActivity target = this.target;
    // A second call throws; target is cleared before the fields so this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mIvChina = null;
    target.mLlChina = null;
    target.mIvCountry = null;
    target.mLlCountry = null;
    target.mTvSure = null;

    // Each listener is removed and its reference dropped, so the views no longer point back to the
    // activity.
    view7f08014a.setOnClickListener(null);
    view7f08014a = null;
    view7f08019d.setOnClickListener(null);
    view7f08019d = null;
    view7f0801a3.setOnClickListener(null);
    view7f0801a3 = null;
    view7f080363.setOnClickListener(null);
    view7f080363 = null;
  }
}
