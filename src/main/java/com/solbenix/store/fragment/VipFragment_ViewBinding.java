/*
 * Connects VipFragment's four view fields to the views with ids rv_vip_type, rv_vip, rv_equity and
 * msv_view, and clears them on unbind.
 */
package com.solbenix.store.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;

public class VipFragment_ViewBinding implements Unbinder {
  private VipFragment target;

  public VipFragment_ViewBinding(VipFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when its id is missing from the layout.
    target.mRvVipType = Utils.findRequiredViewAsType(source, R.id.rv_vip_type, "field 'mRvVipType'", RecyclerView.class);
    target.mRvVip = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'mRvVip'", RecyclerView.class);
    target.mRvEquity = Utils.findRequiredViewAsType(source, R.id.rv_equity, "field 'mRvEquity'", RecyclerView.class);
    target.mMsvView = Utils.findRequiredViewAsType(source, R.id.msv_view, "field 'mMsvView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    VipFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind throw. Setting the fields to null
    // drops the fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvVipType = null;
    target.mRvVip = null;
    target.mRvEquity = null;
    target.mMsvView = null;
  }
}
