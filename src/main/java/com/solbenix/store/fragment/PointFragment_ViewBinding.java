/*
 * Connects PointFragment's three view fields to the views with ids rv_top, rv_middle and msv_view
 * in the inflated layout, and clears them again on unbind.
 */
package com.solbenix.store.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;

public class PointFragment_ViewBinding implements Unbinder {
  private PointFragment target;

  public PointFragment_ViewBinding(PointFragment target, View source) {
    this.target = target;

    // If the id is absent, findRequiredViewAsType throws an exception naming the field instead of
    // leaving the field null.
    target.mRvTop = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'mRvTop'", RecyclerView.class);
    target.mRvMiddle = Utils.findRequiredViewAsType(source, R.id.rv_middle, "field 'mRvMiddle'", RecyclerView.class);
    target.mMsvView = Utils.findRequiredViewAsType(source, R.id.msv_view, "field 'mMsvView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    PointFragment target = this.target;
    // target is cleared first, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTop = null;
    target.mRvMiddle = null;
    target.mMsvView = null;
  }
}
