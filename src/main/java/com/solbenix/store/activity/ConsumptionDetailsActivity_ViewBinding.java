/*
 * Binds the list, status view and refresh layout into ConsumptionDetailsActivity, and sends back
 * clicks to onViewClicked through DebouncingOnClickListener. The constructor throws if a required
 * view is missing. unbind nulls the three fields and removes the back listener, and a second call
 * throws IllegalStateException.
 */
package com.solbenix.store.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;

public class ConsumptionDetailsActivity_ViewBinding implements Unbinder {
  private ConsumptionDetailsActivity target;

  /**
   * Holds the back view only so unbind can remove its click listener later.
   */
  private View view7f090155;

  public ConsumptionDetailsActivity_ViewBinding(ConsumptionDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConsumptionDetailsActivity_ViewBinding(final ConsumptionDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'mRvView'", RecyclerView.class);
    target.mMsvView = Utils.findRequiredViewAsType(source, R.id.msv_view, "field 'mMsvView'", MultipleStatusView.class);
    target.mSrlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'mSrlView'", SwipeRefreshLayout.class);
    // The activity has no field for iv_back, so this view is only kept here and never cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f090155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConsumptionDetailsActivity target = this.target;
    // A null target means unbind already ran; throwing stops the second call before it touches the
    // released view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvView = null;
    target.mMsvView = null;
    target.mSrlView = null;

    view7f090155.setOnClickListener(null);
    view7f090155 = null;
  }
}
