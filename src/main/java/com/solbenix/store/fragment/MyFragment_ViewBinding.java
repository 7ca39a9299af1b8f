/*
 * Connects MyFragment to its inflated layout. The constructor looks up each view by id inside
 * source, casts it to the field's type and stores it in the fragment. For each of the fifteen
 * clickable views, it also keeps a reference here and installs a listener that forwards the tapped
 * view to onViewClicked. unbind reverses this: it nulls the fragment's view fields, then detaches
 * every listener and drops the saved references. Because every lookup is required, the fragment's
 * view fields are non-null between construction and unbind. The constructor must run before
 * unbind, and unbind may run only once.
 */
package com.solbenix.store.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.view.RoundImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind clears it, and a null value marks the bindings as already
   * released.
   */
  private MyFragment target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the fragment's own
   * fields have been nulled.
   */
  private View llLogoutView;
  private View feeDetailsView;
  private View rechargeDetailsView;
  private View consumptionView;
  private View historyView;
  private View userView;
  private View callView;
  private View scoreView;
  private View settingView;
  private View feedBackView;
  private View outView;
  private View heardView;
  private View phoneView;
  private View rechargeView;
  private View shareView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view between the raw lookup and the typed cast.
    View view;
    // Required lookups throw when source has no view with the id or the view has another type. The
    // quoted description names the field in that error message.
    target.mMsvView = Utils.findRequiredViewAsType(source, R.id.msv_view, "field 'mMsvView'", MultipleStatusView.class);
    target.mSrlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'mSrlView'", SwipeRefreshLayout.class);
    // Clickable views are looked up in two steps, raw find and then cast, so that the same
    // instance is stored in the fragment, saved here and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_logout, "field 'mLlLogout' and method 'onViewClicked'");
    target.mLlLogout = Utils.castView(view, R.id.ll_logout, "field 'mLlLogout'", LinearLayout.class);
    llLogoutView = view;
    // The debouncing listener drops a click that arrives before the previous one has been cleared.
    // This check runs ahead of the fragment's own FastClickHelper check, so a tap must pass both.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views that only display data need a typed lookup and no saved reference, because unbind has
    // no listener to remove from them.
    target.mLlLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'mLlLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_fee_details, "field 'mTvFeeDetails' and method 'onViewClicked'");
    target.mTvFeeDetails = Utils.castView(view, R.id.tv_fee_details, "field 'mTvFeeDetails'", TextView.class);
    feeDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_details, "field 'mTvRechargeDetails' and method 'onViewClicked'");
    target.mTvRechargeDetails = Utils.castView(view, R.id.tv_recharge_details, "field 'mTvRechargeDetails'", TextView.class);
    rechargeDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consumption, "field 'mTvConsumption' and method 'onViewClicked'");
    target.mTvConsumption = Utils.castView(view, R.id.tv_consumption, "field 'mTvConsumption'", TextView.class);
    consumptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'mTvHistory' and method 'onViewClicked'");
    target.mTvHistory = Utils.castView(view, R.id.tv_history, "field 'mTvHistory'", TextView.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'mTvUser' and method 'onViewClicked'");
    target.mTvUser = Utils.castView(view, R.id.tv_user, "field 'mTvUser'", TextView.class);
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'mTvCall' and method 'onViewClicked'");
    target.mTvCall = Utils.castView(view, R.id.tv_call, "field 'mTvCall'", TextView.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score, "field 'mTvScore' and method 'onViewClicked'");
    target.mTvScore = Utils.castView(view, R.id.tv_score, "field 'mTvScore'", TextView.class);
    scoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'mTvSetting' and method 'onViewClicked'");
    target.mTvSetting = Utils.castView(view, R.id.tv_setting, "field 'mTvSetting'", TextView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feed_back, "field 'mTvFeedBack' and method 'onViewClicked'");
    target.mTvFeedBack = Utils.castView(view, R.id.tv_feed_back, "field 'mTvFeedBack'", TextView.class);
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out, "field 'mTvOut' and method 'onViewClicked'");
    target.mTvOut = Utils.castView(view, R.id.tv_out, "field 'mTvOut'", TextView.class);
    outView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The avatar and the phone text get forwarding listeners like the others, although
    // onViewClicked has no case for their ids.
    view = Utils.findRequiredView(source, R.id.riv_heard, "field 'mRivHeard' and method 'onViewClicked'");
    target.mRivHeard = Utils.castView(view, R.id.riv_heard, "field 'mRivHeard'", RoundImageView.class);
    heardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These display fields are what responseGetUserInfo fills in: balances, days left, id, VIP
    // icon and tip text.
    target.mTvPermanent = Utils.findRequiredViewAsType(source, R.id.tv_permanent, "field 'mTvPermanent'", TextView.class);
    target.mLlPermanent = Utils.findRequiredViewAsType(source, R.id.ll_permanent, "field 'mLlPermanent'", LinearLayout.class);
    target.mTvPackage = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'mTvPackage'", TextView.class);
    target.mLlPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'mLlPackage'", LinearLayout.class);
    target.mTvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'mTvDays'", TextView.class);
    target.mLlDays = Utils.findRequiredViewAsType(source, R.id.ll_days, "field 'mLlDays'", LinearLayout.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    // view_day needs no cast because MyFragment only changes its visibility, which any View
    // supports.
    target.mViewDay = Utils.findRequiredView(source, R.id.view_day, "field 'mViewDay'");
    target.mTvVipTips = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips, "field 'mTvVipTips'", TextView.class);
    target.mTvVipGo = Utils.findRequiredViewAsType(source, R.id.tv_vip_go, "field 'mTvVipGo'", TextView.class);
    // The recharge block is bound after the display fields but follows the same clickable pattern,
    // forwarding to the shared handler.
    view = Utils.findRequiredView(source, R.id.ll_recharge, "field 'mLlRecharge' and method 'onViewClicked'");
    target.mLlRecharge = Utils.castView(view, R.id.ll_recharge, "field 'mLlRecharge'", LinearLayout.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onViewClicked'");
    target.mTvShare = Utils.castView(view, R.id.tv_share, "field 'mTvShare'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later call to unbind fail on the check above.
    this.target = null;

    // With these fields nulled, the null checks in showRefreshView can detect that the layout has
    // been released.
    target.mMsvView = null;
    target.mSrlView = null;
    target.mLlLogout = null;
    target.mLlLogin = null;
    target.mTvFeeDetails = null;
    target.mTvRechargeDetails = null;
    target.mTvConsumption = null;
    target.mTvHistory = null;
    target.mTvUser = null;
    target.mTvCall = null;
    target.mTvScore = null;
    target.mTvSetting = null;
    target.mTvFeedBack = null;
    target.mTvOut = null;
    target.mRivHeard = null;
    target.mTvPhone = null;
    target.mTvPermanent = null;
    target.mLlPermanent = null;
    target.mTvPackage = null;
    target.mLlPackage = null;
    target.mTvDays = null;
    target.mLlDays = null;
    target.mTvId = null;
    target.mIvVip = null;
    target.mViewDay = null;
    target.mTvVipTips = null;
    target.mTvVipGo = null;
    target.mLlRecharge = null;
    target.mTvShare = null;

    // Listeners are removed through the saved references because the fragment's fields were
    // already nulled above and can no longer reach these views.
    llLogoutView.setOnClickListener(null);
    llLogoutView = null;
    feeDetailsView.setOnClickListener(null);
    feeDetailsView = null;
    rechargeDetailsView.setOnClickListener(null);
    rechargeDetailsView = null;
    consumptionView.setOnClickListener(null);
    consumptionView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    userView.setOnClickListener(null);
    userView = null;
    callView.setOnClickListener(null);
    callView = null;
    scoreView.setOnClickListener(null);
    scoreView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    outView.setOnClickListener(null);
    outView = null;
    heardView.setOnClickListener(null);
    heardView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
