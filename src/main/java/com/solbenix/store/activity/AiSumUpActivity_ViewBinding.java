/*
 * Wires AiSumUpActivity's annotated fields to views looked up by id under a root view, and routes
 * the three image buttons' clicks to onViewClicked. The constructor does every lookup and listener
 * setup at once. unbind reverses all of it and may be called only once per binding.
 */
package com.solbenix.store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;

public class AiSumUpActivity_ViewBinding implements Unbinder {
  private AiSumUpActivity target;

  private View view7f08014a;

  private View view7f080174;

  private View view7f08017a;

  public AiSumUpActivity_ViewBinding(AiSumUpActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AiSumUpActivity_ViewBinding(final AiSumUpActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws if the id is absent, and castView throws if the view
    // has the wrong type, so layout and fields must agree.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // The view is kept so that unbind can remove its listener.
    view7f08014a = view;
    // The anonymous listener holds target, so the activity stays referenced until unbind clears
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sour_copy, "field 'mIvSourCopy' and method 'onViewClicked'");
    target.mIvSourCopy = Utils.castView(view, R.id.iv_sour_copy, "field 'mIvSourCopy'", ImageView.class);
    view7f080174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtSource = Utils.findRequiredViewAsType(source, R.id.et_source, "field 'mEtSource'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_tag_copy, "field 'mIvTagCopy' and method 'onViewClicked'");
    target.mIvTagCopy = Utils.castView(view, R.id.iv_tag_copy, "field 'mIvTagCopy'", ImageView.class);
    view7f08017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtTarget = Utils.findRequiredViewAsType(source, R.id.et_target, "field 'mEtTarget'", EditText.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mMsvView = Utils.findRequiredViewAsType(source, R.id.msv_view, "field 'mMsvView'", MultipleStatusView.class);
    target.mSrlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'mSrlView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AiSumUpActivity target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mIvSourCopy = null;
    target.mEtSource = null;
    target.mIvTagCopy = null;
    target.mEtTarget = null;
    target.mTvTitle = null;
    target.mMsvView = null;
    target.mSrlView = null;

    // Removing the listeners drops their references to the activity, so the detached views no
    // longer keep it reachable.
    view7f08014a.setOnClickListener(null);
    view7f08014a = null;
    view7f080174.setOnClickListener(null);
    view7f080174 = null;
    view7f08017a.setOnClickListener(null);
    view7f08017a = null;
  }
}
