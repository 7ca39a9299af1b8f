/*
 * Wires the activity's annotated views and click handlers, and releases them in unbind. The
 * constructor resolves each id in the given source view and fails if a required view is missing or
 * has the wrong type. Each of the four clickable views gets a DebouncingOnClickListener that
 * forwards to onViewClicked. Those views are also kept in their own fields, so unbind can clear
 * their listeners after the activity's fields are nulled.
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

public class ServerActivity_ViewBinding implements Unbinder {
  private ServerActivity target;

  private View ivBackView;

  private View llChinaView;

  private View llEnView;

  private View tvSureView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public ServerActivity_ViewBinding(ServerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServerActivity_ViewBinding(final ServerActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the mIvBack field and the click listener, and the description string
    // names both for the error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvChina = Utils.findRequiredViewAsType(source, R.id.iv_china, "field 'mIvChina'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_china, "field 'mLlChina' and method 'onViewClicked'");
    target.mLlChina = Utils.castView(view, R.id.ll_china, "field 'mLlChina'", LinearLayout.class);
    llChinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'mIvCountry'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_en, "field 'mLlCountry' and method 'onViewClicked'");
    target.mLlCountry = Utils.castView(view, R.id.ll_en, "field 'mLlCountry'", LinearLayout.class);
    llEnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServerActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mIvChina = null;
    target.mLlChina = null;
    target.mIvCountry = null;
    target.mLlCountry = null;
    target.mTvSure = null;

    // Clearing each listener drops the reference that the anonymous listener holds to the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llChinaView.setOnClickListener(null);
    llChinaView = null;
    llEnView.setOnClickListener(null);
    llEnView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
