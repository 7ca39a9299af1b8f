/*
 * Connects a RechargeActivity to its layout. The constructor finds every required view under the
 * source view, stores each one in the activity's matching field, and attaches a debouncing click
 * listener to seven views, all of which forward to the activity's single onViewClicked. The
 * clickable views are also kept in this object's own fields so that unbind can later remove their
 * listeners. Binding happens once in the constructor and unbind undoes it once. The target
 * reference marks whether the binding is still live.
 */
package com.solbenix.store.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled here and cleared in unbind; it is null after unbind,
   * which is how a second unbind is detected.
   */
  private RechargeActivity target;

  /**
   * Each clickable view is held in a field like this only so that unbind can remove its listener
   * after the activity's own fields have been cleared.
   */
  private View view7f08014a;

  private View view7f0801c6;

  private View view7f0801c7;

  private View view7f0801b3;

  private View view7f080323;

  private View view7f080194;

  /**
   * Holds the tv_sure view, which is bound only for its click and has no field in the activity, so
   * this is the only reference unbind has to it.
   */
  private View view7f080363;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an exception naming the quoted field when the id is missing or
    // the view has the wrong type. A layout change that drops one of these views therefore fails
    // at startup rather than later with a null.
    target.mMsvView = Utils.findRequiredViewAsType(source, R.id.msv_view, "field 'mMsvView'", MultipleStatusView.class);
    target.mSrlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'mSrlView'", SwipeRefreshLayout.class);
    // A view that is both a field and a click target is found once as a plain View, cast for the
    // field, and then reused for the listener, so the field and the listener refer to the same
    // object.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f08014a = view;
    // The debouncing listener filters out repeated clicks. All listeners route to the same
    // onViewClicked, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mView1 = Utils.findRequiredView(source, R.id.view_1, "field 'mView1'");
    view = Utils.findRequiredView(source, R.id.ll_vip, "field 'mLlVip' and method 'onViewClicked'");
    target.mLlVip = Utils.castView(view, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
    view7f0801c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mView2 = Utils.findRequiredView(source, R.id.view_2, "field 'mView2'");
    view = Utils.findRequiredView(source, R.id.ll_point, "field 'mLlPoint' and method 'onViewClicked'");
    target.mLlPoint = Utils.castView(view, R.id.ll_point, "field 'mLlPoint'", LinearLayout.class);
    view7f0801b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPermanent = Utils.findRequiredViewAsType(source, R.id.tv_permanent, "field 'mTvPermanent'", TextView.class);
    target.mTvPackage = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'mTvPackage'", TextView.class);
    target.mTvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'mTvDays'", TextView.class);
    target.mViewDay = Utils.findRequiredView(source, R.id.view_day, "field 'mViewDay'");
    target.mLlDays = Utils.findRequiredViewAsType(source, R.id.ll_days, "field 'mLlDays'", LinearLayout.class);
    target.mTvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'mTvVip'", TextView.class);
    target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_details, "field 'mTvDetails' and method 'onViewClicked'");
    target.mTvDetails = Utils.castView(view, R.id.tv_details, "field 'mTvDetails'", TextView.class);
    view7f080323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'mVpView'", ViewPager2.class);
    target.mIvWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'mIvWechat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'mLlWechat' and method 'onViewClicked'");
    target.mLlWechat = Utils.castView(view, R.id.ll_wechat, "field 'mLlWechat'", LinearLayout.class);
    view7f0801c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'mIvAlipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'mLlAlipay' and method 'onViewClicked'");
    target.mLlAlipay = Utils.castView(view, R.id.ll_alipay, "field 'mLlAlipay'", LinearLayout.class);
    view7f080194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click; nothing is stored in the activity.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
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
    RechargeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first one cleared
    // target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field in the activity is null, so any activity code that runs later
    // must not assume the views are still present.
    target.mMsvView = null;
    target.mSrlView = null;
    target.mIvBack = null;
    target.mView1 = null;
    target.mLlVip = null;
    target.mView2 = null;
    target.mLlPoint = null;
    target.mTvPermanent = null;
    target.mTvPackage = null;
    target.mTvDays = null;
    target.mViewDay = null;
    target.mLlDays = null;
    target.mTvVip = null;
    target.mTvPoint = null;
    target.mTvDetails = null;
    target.mVpView = null;
    target.mIvWechat = null;
    target.mLlWechat = null;
    target.mIvAlipay = null;
    target.mLlAlipay = null;

    // Removing each listener drops the anonymous class that captures target, so the views no
    // longer hold the activity through it.
    view7f08014a.setOnClickListener(null);
    view7f08014a = null;
    view7f0801c6.setOnClickListener(null);
    view7f0801c6 = null;
    view7f0801b3.setOnClickListener(null);
    view7f0801b3 = null;
    view7f080323.setOnClickListener(null);
    view7f080323 = null;
    view7f0801c7.setOnClickListener(null);
    view7f0801c7 = null;
    view7f080194.setOnClickListener(null);
    view7f080194 = null;
    view7f080363.setOnClickListener(null);
    view7f080363 = null;
  }
}
