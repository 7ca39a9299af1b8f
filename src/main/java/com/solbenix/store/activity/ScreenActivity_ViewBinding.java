/*
 * Connects the ScreenActivity layout to its annotated fields: each required view is found under
 * the root, cast and stored on the activity. The six clickable ones (back, both language rows,
 * ball, mask and auto) get a debouncing listener that calls onViewClicked with the view. Those six
 * are also kept privately so unbind can detach their listeners after the activity's fields are
 * cleared.
 */
package com.solbenix.store.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenix.store.R;

public class ScreenActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as the marker that the bindings are gone.
   */
  private ScreenActivity target;

  /**
   * Private copies of the clickable views, needed because unbind nulls the activity fields before
   * removing listeners.
   */
  private View view7f08014a;

  private View view7f0801bd;

  private View view7f0801c1;

  private View view7f08014b;

  private View view7f080163;

  private View view7f080149;

  public ScreenActivity_ViewBinding(ScreenActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ScreenActivity_ViewBinding(final ScreenActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing, naming the field and method; castView throws when
    // the view has a different type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f08014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_source, "field 'mLlSource' and method 'onViewClicked'");
    target.mLlSource = Utils.castView(view, R.id.ll_source, "field 'mLlSource'", LinearLayout.class);
    view7f0801bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // The ball switch forwards here to onViewClicked, which leads to showDialog and the
    // screen-capture request.
    view = Utils.findRequiredView(source, R.id.iv_ball, "field 'mIvBall' and method 'onViewClicked'");
    target.mIvBall = Utils.castView(view, R.id.iv_ball, "field 'mIvBall'", ImageView.class);
    view7f08014b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mask, "field 'mIvMask' and method 'onViewClicked'");
    target.mIvMask = Utils.castView(view, R.id.iv_mask, "field 'mIvMask'", ImageView.class);
    view7f080163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auto, "field 'mIvAuto' and method 'onViewClicked'");
    target.mIvAuto = Utils.castView(view, R.id.iv_auto, "field 'mIvAuto'", ImageView.class);
    view7f080149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The seek bar and progress label are bound without listeners; ScreenActivity attaches its
    // seek listener itself in initListener.
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mSbView = Utils.findRequiredViewAsType(source, R.id.sb_view, "field 'mSbView'", SeekBar.class);
    target.mTvSrc = Utils.findRequiredViewAsType(source, R.id.tv_src, "field 'mTvSrc'", TextView.class);
    target.mTvDst = Utils.findRequiredViewAsType(source, R.id.tv_dst, "field 'mTvDst'", TextView.class);
  }

  @Override
  public void unbind() {
    ScreenActivity target = this.target;
    // A second unbind throws here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mLlSource = null;
    target.mLlTarget = null;
    target.mRlSelect = null;
    target.mIvBall = null;
    target.mIvMask = null;
    target.mIvAuto = null;
    target.mTvProgress = null;
    target.mSbView = null;
    target.mTvSrc = null;
    target.mTvDst = null;

    // Removing each listener drops the reference the view holds to the activity through the
    // captured target.
    view7f08014a.setOnClickListener(null);
    view7f08014a = null;
    view7f0801bd.setOnClickListener(null);
    view7f0801bd = null;
    view7f0801c1.setOnClickListener(null);
    view7f0801c1 = null;
    view7f08014b.setOnClickListener(null);
    view7f08014b = null;
    view7f080163.setOnClickListener(null);
    view7f080163 = null;
    view7f080149.setOnClickListener(null);
    view7f080149 = null;
  }
}
