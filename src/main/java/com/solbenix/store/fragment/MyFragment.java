/*
 * Shows the account screen and keeps it in step with the cached login state. initData reads the
 * cached config and picks the logged-in or logged-out layout. onResume asks the presenter for user
 * info whenever a user is logged in, and pull to refresh asks for the same data. The results come
 * back through responseGetUserInfo, showErrorView and responseLogout, which fill in the balances
 * and package state or leave the screen. Each tap is first throttled, then opens another screen,
 * opens one only after a login check, or shows a confirmation dialog whose confirm button calls
 * the presenter.
 */
package com.solbenix.store.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.activity.ConsumptionDetailsActivity;
import com.solbenix.store.activity.ContactUsActivity;
import com.solbenix.store.activity.FeeDetailsActivity;
import com.solbenix.store.activity.FeedbackActivity;
import com.solbenix.store.activity.HistoryActivity;
import com.solbenix.store.activity.LoginActivity;
import com.solbenix.store.activity.RechargeActivity;
import com.solbenix.store.activity.RechargeDetailsActivity;
import com.solbenix.store.activity.SettingActivity;
import com.solbenix.store.activity.WebActivity;
import com.solbenix.store.base.XFragment;
import com.solbenix.store.bean.ConfigBean;
import com.solbenix.store.bean.UserInfoBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.dialog.DialogUtils;
import com.solbenix.store.listener.OnDialogStringListener;
import com.solbenix.store.presenter.FragmentMyPresenter;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.GlideImageLoader;
import com.solbenix.store.utils.JumpUtils;
import com.solbenix.store.utils.TimeUtils;
import com.solbenix.store.utils.VipUtils;
import com.solbenix.store.view.RoundImageView;

/**
 * 我的
 */

public class MyFragment extends XFragment<FragmentMyPresenter> implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.msv_view)
    MultipleStatusView mMsvView;
    @BindView(R.id.ll_logout)
    LinearLayout mLlLogout;
    @BindView(R.id.ll_login)
    LinearLayout mLlLogin;
    @BindView(R.id.tv_fee_details)
    TextView mTvFeeDetails;
    @BindView(R.id.tv_recharge_details)
    TextView mTvRechargeDetails;
    @BindView(R.id.tv_consumption)
    TextView mTvConsumption;
    @BindView(R.id.tv_history)
    TextView mTvHistory;
    @BindView(R.id.tv_user)
    TextView mTvUser;
    @BindView(R.id.tv_call)
    TextView mTvCall;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_setting)
    TextView mTvSetting;
    @BindView(R.id.tv_feed_back)
    TextView mTvFeedBack;
    @BindView(R.id.tv_out)
    TextView mTvOut;
    @BindView(R.id.riv_heard)
    RoundImageView mRivHeard;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_permanent)
    TextView mTvPermanent;
    @BindView(R.id.ll_permanent)
    LinearLayout mLlPermanent;
    @BindView(R.id.tv_package)
    TextView mTvPackage;
    @BindView(R.id.ll_package)
    LinearLayout mLlPackage;
    @BindView(R.id.tv_days)
    TextView mTvDays;
    @BindView(R.id.ll_days)
    LinearLayout mLlDays;
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.srl_view)
    SwipeRefreshLayout mSrlView;
    @BindView(R.id.view_day)
    View mViewDay;
    @BindView(R.id.tv_vip_tips)
    TextView mTvVipTips;
    @BindView(R.id.tv_vip_go)
    TextView mTvVipGo;
    @BindView(R.id.ll_recharge)
    LinearLayout mLlRecharge;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    /**
     * Cached config read once in initData and never refreshed here; when it is null, tapping share
     * does nothing.
     */
    private ConfigBean configBean;
    /**
     * Set by the assignment inside onResume's if condition, so it always holds the login flag read
     * on the most recent resume.
     */
    private boolean isLogin;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public FragmentMyPresenter newP() {
        return new FragmentMyPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Config is read before any click can arrive, because the share case reads configBean
        // instead of asking the cache again.
        configBean = CacheHelper.getInstance().getConfig();
        initView();
        initListener();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The layout follows a login or logout made while this screen stayed open.
        initView();
        // The assignment both stores the flag and tests it. When logged in, user info is requested
        // on every resume so the balances are current after returning from recharge or other
        // screens, and the logout entry appears only in this case.
        if (isLogin = CacheHelper.getIsLogin(context)) {
            requestApi();
            mTvOut.setVisibility(View.VISIBLE);
        } else {
            mTvOut.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // When logged out, the login prompt block is shown and pull to refresh is disabled because
        // there is no account to reload. When logged in, the status view shows loading until
        // responseGetUserInfo or showErrorView replaces it.
        if (!CacheHelper.getIsLogin(context)) {
            mLlLogin.setVisibility(View.GONE);
            mLlLogout.setVisibility(View.VISIBLE);
            mSrlView.setEnabled(false);
        } else {
            mLlLogin.setVisibility(View.VISIBLE);
            mLlLogout.setVisibility(View.GONE);
            mMsvView.showLoading();
            mSrlView.setEnabled(true);
        }

    }

    private void requestApi() {
        // responseGetUserInfo and showErrorView both stop the refresh spinner, so a pull to
        // refresh stays spinning until one of them is called.
        getP().requestGetUserInfo();
    }


    @OnClick({R.id.ll_logout, R.id.ll_recharge, R.id.tv_fee_details, R.id.tv_recharge_details,
            R.id.tv_consumption, R.id.tv_history, R.id.tv_user, R.id.tv_call, R.id.tv_score,
            R.id.tv_setting, R.id.tv_feed_back, R.id.tv_out, R.id.tv_share, R.id.riv_heard, R.id.tv_phone})
    public void onViewClicked(View view) {
        // When isClickAllowed returns false, the tap is dropped before any screen or dialog opens.
        if (!FastClickHelper.isClickAllowed()) {
            return;
        }
        // riv_heard and tv_phone are routed to this handler but have no case, so tapping them only
        // passes through the throttle check.
        switch (view.getId()) {
            case R.id.ll_logout:
                LoginActivity.startActivity(context);
                break;
            case R.id.ll_recharge:
                RechargeActivity.startActivity(context);
                break;
            case R.id.tv_fee_details:
                FeeDetailsActivity.startActivity(context);
                break;
            case R.id.tv_recharge_details:
                // getIsLoginToActivity decides whether the detail screen may open; the screen is
                // started only when it returns true.
                if (CacheHelper.getIsLoginToActivity(context)) {
                    RechargeDetailsActivity.startActivity(context);
                }
                break;
            case R.id.tv_consumption:
                if (CacheHelper.getIsLoginToActivity(context)) {
                    ConsumptionDetailsActivity.startActivity(context);
                }
                break;
            case R.id.tv_history:
                if (CacheHelper.getIsLoginToActivity(context)) {
                    HistoryActivity.startActivity(context);
                }
                break;
            case R.id.tv_user:
                WebActivity.startActivity(context, Constant.URL_USER, getString(R.string.sysm));
                break;
            case R.id.tv_call:
                ContactUsActivity.startActivity(context);
                break;
            case R.id.tv_score:
                // The confirm callback opens the app store through JumpUtils, and cancel does
                // nothing.
                DialogUtils.insertDialog().dialogCenterComm(context, getString(R.string.pf),
                        getString(R.string.jdwmbc), getString(R.string.ljpj),
                        getString(R.string.wzxx), true, new OnDialogStringListener() {
                            @Override
                            public void onSure(String data) {
                                JumpUtils.jumpAppStore(context);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });

                break;
            case R.id.tv_setting:
                SettingActivity.startActivity(context);

                break;
            case R.id.tv_feed_back:
                FeedbackActivity.startActivity(context);
                break;
            case R.id.tv_out:
                // The logout request is sent only from onSure, after the user confirms.
                // responseLogout then leaves the screen.
                DialogUtils.insertDialog().
                        dialogCenterComm(context, getString(R.string.tc),
                                getString(R.string.qdtc), getString(R.string.qd),
                                getString(R.string.qx), true, new OnDialogStringListener() {
                                    @Override
                                    public void onSure(String data) {
                                        getP().requestLogout();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                break;
            case R.id.tv_share:
                // The share link comes from the cached config. With no config cached, the tap is
                // ignored rather than opening a page with no address.
                if(configBean!=null){
                    WebActivity.startActivity(context,configBean.getInviteActivityUrl(),getString(R.string.fxyl));
                }
                break;
        }
    }

    private void initListener() {
        // Pull to refresh then calls onRefresh, which sends the same request that onResume sends.
        mSrlView.setOnRefreshListener(this);
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return mMsvView;
    }

    @Override
    public void onRefresh() {
        requestApi();
    }

    public void showErrorView() {
        // The spinner is stopped before the status view switches to its error state, so a failed
        // pull to refresh does not keep spinning.
        showRefreshView(false);
        mMsvView.showError();
    }

    public void showRefreshView(Boolean isRefresh) {
        // Both null checks are needed because the views can be unbound before the call or between
        // posting and running. Posting defers setRefreshing to the view's message queue.
        if (mSrlView == null) {
            return;
        }
        mSrlView.post(() -> {
            if (mSrlView == null) {
                return;
            }
            mSrlView.setRefreshing(isRefresh);
        });
    }
    public void responseGetUserInfo(UserInfoBean bean) {
        // Content is shown and the spinner stopped before the null check, so a null bean still
        // clears the loading state but leaves the previous values on screen.
        mMsvView.showContent();
        showRefreshView(false);
        if (bean == null) {
            return;
        }
        GlideImageLoader.loadImg(context, bean.getAvatar(), mRivHeard);
        mTvId.setText("ID:" + bean.getUserId());
        mTvPhone.setText(bean.getNickName());
        // Concatenating with an empty string turns the numeric balance into text, so a balance of
        // 12 displays as 12.
        mTvPermanent.setText("" + bean.getPermanentBalance());
        mTvPackage.setText("" + bean.getTemporaryBalance());
        // With no package object, the days row, tip text, button label and VIP icon keep whatever
        // they showed before.
        if (bean.getUserPackageVO() != null) {
            // Package type 0 hides the days row and its divider and shows the tip with the mskt
            // label. Any other type shows the days remaining with the ljcz label.
            if (bean.getUserPackageVO().getPackageType() == 0) {
                mLlDays.setVisibility(View.GONE);
                mViewDay.setVisibility(View.GONE);
                mTvVipTips.setVisibility(View.VISIBLE);
                mTvVipGo.setText(getString(R.string.mskt));
            } else {
                mTvVipTips.setVisibility(View.GONE);
                mLlDays.setVisibility(View.VISIBLE);
                mViewDay.setVisibility(View.VISIBLE);
                mTvVipGo.setText(R.string.ljcz);
                // Days left are taken from the expiry time minus the current time in milliseconds.
                // For example, an expiry 172,800,000 ms ahead passes 172,800,000 to formatMsToDay.
                // An expiry at or before now shows 0 instead of a negative count.
                if (bean.getUserPackageVO().getExpireTime() > System.currentTimeMillis()) {
                    String day = TimeUtils.formatMsToDay(bean.getUserPackageVO().getExpireTime() - System.currentTimeMillis());
                    mTvDays.setText(day);
                } else {
                    mTvDays.setText("0");
                }
            }
            // The icon depends only on the package type and is set in both branches.
            mIvVip.setImageResource(VipUtils.getVipIcon(bean.getUserPackageVO().getPackageType()));

        }
    }

    public void responseLogout() {
        // Login is started before clearing the cached user data. Finishing the host activity then
        // removes this account screen from the back stack.
        LoginActivity.startActivity(context);
        CacheHelper.getInstance().clearUserData();
        context.finish();

    }
}
