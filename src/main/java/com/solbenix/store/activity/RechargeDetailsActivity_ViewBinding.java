/*
 * Binds RechargeDetailsActivity's list, status view and swipe layout from the source view, and
 * routes debounced clicks on the back view to onViewClicked. unbind clears those fields, removes
 * the listener, and may run only once.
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

public class RechargeDetailsActivity_ViewBinding implements Unbinder {
  private RechargeDetailsActivity target;

  /**
   * Kept only so unbind can remove the listener; iv_back has no field in the activity.
   */
  private View view7f08014a;

  public RechargeDetailsActivity_ViewBinding(RechargeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeDetailsActivity_ViewBinding(final RechargeDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mRvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'mRvView'", RecyclerView.class);
    target.mMsvView = Utils.findRequiredViewAsType(source, R.id.msv_view, "field 'mMsvView'", MultipleStatusView.class);
    target.mSrlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'mSrlView'", SwipeRefreshLayout.class);
    // Throws an exception naming onViewClicked when iv_back is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f08014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeDetailsActivity target = this.target;
    // Throws on a second call because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvView = null;
    target.mMsvView = null;
    target.mSrlView = null;

    view7f08014a.setOnClickListener(null);
    view7f08014a = null;
  }
}
