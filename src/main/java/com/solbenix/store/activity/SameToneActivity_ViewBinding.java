/*
 * Wires the SameToneActivity layout to its fields and its single click handler. The constructor
 * finds each required view under the given root, casts it and stores it on the activity. Six
 * clickable views get a debouncing listener that forwards every click to onViewClicked, which
 * tells them apart by view. Those six are also kept in private fields so unbind can detach their
 * listeners. It expects one construction once the layout exists and at most one unbind; a second
 * unbind throws.
 */
package com.solbenix.store.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;

public class SameToneActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private SameToneActivity target;

  /**
   * Each of these fields keeps one clickable view so unbind can remove its listener after the
   * activity's own field has been cleared.
   */
  private View view7f08014a;

  private View view7f080359;

  private View view7f0801bd;

  private View view7f0801c1;

  private View view7f080175;

  private View view7f08016f;

  public SameToneActivity_ViewBinding(SameToneActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SameToneActivity_ViewBinding(final SameToneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws rather than returning null when the id is absent; the description
    // string names the field and method so the error points at what needed the view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f08014a = view;
    // Every listener calls the same target method with the clicked view, so a new clickable view
    // here needs a matching case in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_size, "field 'mTvSize' and method 'onViewClicked'");
    target.mTvSize = Utils.castView(view, R.id.tv_size, "field 'mTvSize'", ImageView.class);
    view7f080359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one call and need no private field,
    // since there is no listener to remove later.
    target.mTvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'mTvFrom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_source, "field 'mLlSource' and method 'onViewClicked'");
    target.mLlSource = Utils.castView(view, R.id.ll_source, "field 'mLlSource'", LinearLayout.class);
    view7f0801bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTo = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'mTvTo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_target, "field 'mLlTarget' and method 'onViewClicked'");
    target.mLlTarget = Utils.castView(view, R.id.ll_target, "field 'mLlTarget'", LinearLayout.class);
    view7f0801c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlSelect = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'mRlSelect'", RelativeLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mMsvView = Utils.findRequiredViewAsType(source, R.id.msv_view, "field 'mMsvView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'mIvStart' and method 'onViewClicked'");
    target.mIvStart = Utils.castView(view, R.id.iv_start, "field 'mIvStart'", ImageView.class);
    view7f080175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_screen, "field 'mIvScreen' and method 'onViewClicked'");
    target.mIvScreen = Utils.castView(view, R.id.iv_screen, "field 'mIvScreen'", ImageView.class);
    view7f08016f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SameToneActivity target = this.target;
    // Clearing target before anything else makes a second call fail here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets the views be collected even if the activity
    // object outlives its layout.
    target.mIvBack = null;
    target.mTvSize = null;
    target.mTvFrom = null;
    target.mLlSource = null;
    target.mTvTo = null;
    target.mLlTarget = null;
    target.mRlSelect = null;
    target.mRvContent = null;
    target.mMsvView = null;
    target.mIvStart = null;
    target.mIvScreen = null;

    // The listeners hold the activity through the captured target, so they are detached before the
    // cached views are released.
    view7f08014a.setOnClickListener(null);
    view7f08014a = null;
    view7f080359.setOnClickListener(null);
    view7f080359 = null;
    view7f0801bd.setOnClickListener(null);
    view7f0801bd = null;
    view7f0801c1.setOnClickListener(null);
    view7f0801c1 = null;
    view7f080175.setOnClickListener(null);
    view7f080175 = null;
    view7f08016f.setOnClickListener(null);
    view7f08016f = null;
  }
}
