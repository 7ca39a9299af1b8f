/*
 * Binds FaceToFaceActivity's annotated view fields and routes clicks on its seven clickable views
 * (back, flip, read-aloud, both language labels and both sides) to onViewClicked; unbind undoes
 * both once, and a second call throws.
 */
package com.solbenix.store.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;

/**
 * Unbinder for FaceToFaceActivity: the constructor writes views into the target's fields and wires
 * listeners, and unbind reverses both.
 */
public class FaceToFaceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private FaceToFaceActivity target;
  /**
   * Each clickable view is kept here, apart from the target's field, so unbind can still remove
   * its listener after that field is nulled.
   */
  private View tvTopSelectView;
  private View llTopView;
  private View ivBackView;
  private View ivAView;
  private View ivSendView;
  private View tvBottomSelectView;
  private View llBottomView;

  /**
   * Uses the decor view as the search root, so the activity's content must already be set; a
   * missing required id makes the lookup fail.
   */
  public FaceToFaceActivity_ViewBinding(FaceToFaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceToFaceActivity_ViewBinding(final FaceToFaceActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, just long enough to keep it and attach its listener.
    View view;
    // Finds the view by id and casts it to the field's type; the quoted text only names the field
    // in the error if the lookup fails.
    target.mIvAnimation = Utils.findRequiredViewAsType(source, R.id.iv_animation, "field 'mIvAnimation'", ImageView.class);
    target.mLlTopTxt = Utils.findRequiredViewAsType(source, R.id.ll_top_txt, "field 'mLlTopTxt'", LinearLayout.class);
    // Clickable views are found untyped first, then cast, so the untyped view can be kept for
    // unbind; the message names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.tv_top_select, "field 'mTvTopSelect' and method 'onViewClicked'");
    target.mTvTopSelect = Utils.castView(view, R.id.tv_top_select, "field 'mTvTopSelect'", TextView.class);
    tvTopSelectView = view;
    // ButterKnife's debouncing listener drops further clicks, on any debounced view, until the
    // main thread runs its re-enable post, so a fast double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method with the clicked view, so onViewClicked must
        // tell them apart from that view.
        target.onViewClicked(p0);
      }
    });
    target.mIvMac = Utils.findRequiredViewAsType(source, R.id.iv_mac, "field 'mIvMac'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_top, "field 'mLlTop' and method 'onViewClicked'");
    target.mLlTop = Utils.castView(view, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    llTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only assigned to their field; nothing about them is kept
    // here.
    target.mRvDst = Utils.findRequiredViewAsType(source, R.id.rv_dst, "field 'mRvDst'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_a, "field 'mIvA' and method 'onViewClicked'");
    target.mIvA = Utils.castView(view, R.id.iv_a, "field 'mIvA'", ImageView.class);
    ivAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlTopEmpty = Utils.findRequiredViewAsType(source, R.id.ll_top_empty, "field 'mLlTopEmpty'", LinearLayout.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    target.mIvMac1 = Utils.findRequiredViewAsType(source, R.id.iv_mac1, "field 'mIvMac1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'mIvSend' and method 'onViewClicked'");
    target.mIvSend = Utils.castView(view, R.id.iv_send, "field 'mIvSend'", ImageView.class);
    ivSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_select, "field 'mTvBottomSelect' and method 'onViewClicked'");
    target.mTvBottomSelect = Utils.castView(view, R.id.tv_bottom_select, "field 'mTvBottomSelect'", TextView.class);
    tvBottomSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom' and method 'onViewClicked'");
    target.mLlBottom = Utils.castView(view, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    llBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'mTvPlay'", TextView.class);
    target.mLlBottomTxt = Utils.findRequiredViewAsType(source, R.id.ll_bottom_txt, "field 'mLlBottomTxt'", LinearLayout.class);
    target.mLlBottomEmpty = Utils.findRequiredViewAsType(source, R.id.ll_bottom_empty, "field 'mLlBottomEmpty'", LinearLayout.class);
    target.mRvSrc = Utils.findRequiredViewAsType(source, R.id.rv_src, "field 'mRvSrc'", RecyclerView.class);
    target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
    // Last lookup: if any required view was missing, the constructor fails before this point.
    target.mMsvView = Utils.findRequiredViewAsType(source, R.id.msv_view, "field 'mMsvView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    FaceToFaceActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so every later call to unbind throws, whatever happens
    // afterwards.
    this.target = null;

    // Nulls all 21 fields the constructor assigned, so the activity stops referring to its views.
    target.mIvAnimation = null;
    target.mLlTopTxt = null;
    target.mTvTopSelect = null;
    target.mIvMac = null;
    target.mLlTop = null;
    target.mRvDst = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvA = null;
    target.mLlTopEmpty = null;
    target.mIvTop = null;
    target.mIvMac1 = null;
    target.mIvSend = null;
    target.mTvBottomSelect = null;
    target.mLlBottom = null;
    target.mTvPlay = null;
    target.mLlBottomTxt = null;
    target.mLlBottomEmpty = null;
    target.mRvSrc = null;
    target.mLlAll = null;
    target.mMsvView = null;

    // Listeners are removed through the kept views, because the target's fields are already null;
    // this also drops each anonymous listener's reference to the target.
    tvTopSelectView.setOnClickListener(null);
    tvTopSelectView = null;
    llTopView.setOnClickListener(null);
    llTopView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivAView.setOnClickListener(null);
    ivAView = null;
    ivSendView.setOnClickListener(null);
    ivSendView = null;
    tvBottomSelectView.setOnClickListener(null);
    tvBottomSelectView = null;
    llBottomView.setOnClickListener(null);
    llBottomView = null;
  }
}
