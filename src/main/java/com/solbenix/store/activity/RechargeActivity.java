/*
 * Shows the user's balances and package days, lets them choose a product tab (VIP or points, each
 * a fragment in a ViewPager2 that cannot be swiped) and a payment option, then creates an order
 * and pays it with the Alipay SDK. initData reads the starting tab, builds the pager, requests
 * user info and shows a loading state; responseGetUserInfo fills the header and shows content. On
 * confirm, the current fragment supplies its selected product code, which is sent with payType.
 * The returned order string is paid on a worker thread whose result reaches mHandler on the main
 * thread. A success result re-requests user info, and RechargeEvent posts toggle the loading view.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.adapter.MyViewPagerAdapter;
import com.solbenix.store.base.BindEventBus;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.bean.CreateOrderBean;
import com.solbenix.store.bean.PayResult;
import com.solbenix.store.bean.UserInfoBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.event.RechargeEvent;
import com.solbenix.store.fragment.PointFragment;
import com.solbenix.store.fragment.VipFragment;
import com.solbenix.store.presenter.RechargePresenter;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.KLog;
import com.solbenix.store.utils.TimeUtils;
import com.solbenix.store.utils.ToastUtils;
import com.solbenix.store.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值
 */
@BindEventBus
public class RechargeActivity extends XActivity<RechargePresenter> implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.srl_view)
    SwipeRefreshLayout mSrlView;
    @BindView(R.id.tv_permanent)
    TextView mTvPermanent;
    @BindView(R.id.tv_package)
    TextView mTvPackage;
    @BindView(R.id.ll_days)
    LinearLayout mLlDays;
    @BindView(R.id.view_day)
    View mViewDay;
    @BindView(R.id.tv_days)
    TextView mTvDays;
    @BindView(R.id.tv_details)
    TextView mTvDetails;
    @BindView(R.id.ll_vip)
    LinearLayout mLlVip;
    @BindView(R.id.tv_vip)
    TextView mTvVip;
    @BindView(R.id.view_1)
    View mView1;
    @BindView(R.id.ll_point)
    LinearLayout mLlPoint;
    @BindView(R.id.tv_point)
    TextView mTvPoint;
    @BindView(R.id.view_2)
    View mView2;
    @BindView(R.id.vp_view)
    ViewPager2 mVpView;
    @BindView(R.id.iv_wechat)
    ImageView mIvWechat;
    @BindView(R.id.ll_wechat)
    LinearLayout mLlWechat;
    @BindView(R.id.iv_alipay)
    ImageView mIvAlipay;
    @BindView(R.id.ll_alipay)
    LinearLayout mLlAlipay;
    @BindView(R.id.msv_view)
    MultipleStatusView mMsvView;


    /**
     * The payment option sent with the order. The initial value 1 falls into the setSelectPayType
     * branch that checks mIvWechat.
     */
    private int payType = 1;
    private VipFragment vipFragment;
    private PointFragment pointFragment;
    /**
     * List order sets pager positions: index 0 is vipFragment and index 1 is pointFragment.
     * setSelectTab and the confirm branch both rely on this.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * The starting tab, taken from the "data" extra. It is 0 when the activity is opened with the
     * one-argument starter.
     */
    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public RechargePresenter newP() {
        return new RechargePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        position = getIntent().getIntExtra("data", 0);
        initView();
        initListener();
        requestApi();
        // Runs after initView so the pager already has its adapter. Values other than 0 or 1 leave
        // both tabs untouched.
        setSelectTab(position);
        // The loading state stays until responseGetUserInfo calls showContent or an error view
        // replaces it.
        mMsvView.showLoading();
    }

    private void initView() {
        // Called before any tap so the check icons already match the default payType.
        setSelectPayType(payType);

        vipFragment = VipFragment.newInstance();
        fragmentList.add(vipFragment);
        pointFragment = PointFragment.newInstance();
        fragmentList.add(pointFragment);

        // The adapter uses the activity's own fragment manager and lifecycle, so the fragments
        // live as long as this activity.
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragmentList);
        mVpView.setAdapter(adapter);
        //默认离屏页数
        mVpView.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        //禁止滑动
        mVpView.setUserInputEnabled(false);
    }

    private void initListener() {
        // A pull-to-refresh re-requests user info through onRefresh.
        mSrlView.setOnRefreshListener(this);
    }

    private void requestApi() {
        getP().requestGetUserInfo();
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return mMsvView;
    }

    @OnClick({R.id.iv_back, R.id.ll_alipay, R.id.ll_point, R.id.ll_vip, R.id.ll_wechat, R.id.tv_details, R.id.tv_sure})
    public void onViewClicked(View view) {
        if (!FastClickHelper.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.ll_alipay:
                setSelectPayType(Constant.PAY_ALIPAY);
                break;
            case R.id.ll_point:
                setSelectTab(1);
                break;
            case R.id.ll_vip:
                setSelectTab(0);
                break;
            case R.id.ll_wechat:
                setSelectPayType(Constant.PAY_WECHAT);
                break;
            case R.id.tv_details:
                RechargeDetailsActivity.startActivity(context);
                break;
            case R.id.tv_sure:
                // Starts at the error code and keeps it when no tab matches or the fragment
                // reports no selection. In that case a toast asks the user to pick a product, and
                // no order is sent.
                int payTypeBefore = Constant.PAY_ERROR_CODE;
                if (mVpView.getCurrentItem() == 0) {//会员
                    if (vipFragment != null) {
                        payTypeBefore = vipFragment.payType();
                    }
                } else if (mVpView.getCurrentItem() == 1) {//点数
                    payTypeBefore = pointFragment.payType();
                }
                if (payTypeBefore == Constant.PAY_ERROR_CODE) {
                    ToastUtils.showLongToast("请选择购买商品");
                    return;
                }
                // Both values go as strings, so a product code of 3 with payType 2 sends "3" and
                // "2".
                getP().requestCreateOrder(payTypeBefore + "", payType + "");
                break;
        }
    }

    /**
     * Highlights one tab (visible underline, dark 16sp bold text) and dims the other (hidden
     * underline, grey 14sp regular text), then switches the pager page without animation.
     */
    private void setSelectTab(int type) {
        switch (type) {
            case 0:
                mView1.setVisibility(View.VISIBLE);
                mView2.setVisibility(View.INVISIBLE);
                mTvVip.setTextColor(getResources().getColor(R.color.color_222222));
                mTvPoint.setTextColor(getResources().getColor(R.color.color_999999));
                mTvVip.setTextSize(16);
                mTvPoint.setTextSize(14);
                Utils.setTextBold(true, mTvVip);
                Utils.setTextBold(false, mTvPoint);
                mVpView.setCurrentItem(0, false);
                break;
            case 1:
                mView1.setVisibility(View.INVISIBLE);
                mView2.setVisibility(View.VISIBLE);
                mTvPoint.setTextColor(getResources().getColor(R.color.color_222222));
                mTvVip.setTextColor(getResources().getColor(R.color.color_999999));
                mTvVip.setTextSize(14);
                mTvPoint.setTextSize(16);
                Utils.setTextBold(true, mTvPoint);
                Utils.setTextBold(false, mTvVip);
                mVpView.setCurrentItem(1, false);
                break;
        }
    }


    /**
     * The type is stored even if it is neither 1 nor 2. In that case the icons stay as they were.
     */
    private void setSelectPayType(int type) {
        payType = type;
        switch (type) {
            case 1:
                mIvWechat.setImageResource(R.mipmap.icon_check_select);
                mIvAlipay.setImageResource(R.mipmap.icon_check_no);
                break;
            case 2:
                mIvWechat.setImageResource(R.mipmap.icon_check_no);
                mIvAlipay.setImageResource(R.mipmap.icon_check_select);
                break;
        }
    }

    public void showErrorView() {
        mMsvView.showError();
    }


    /**
     * The layout is checked again inside the posted task, because the field can be null by the
     * time the task runs.
     */
    public void showRefreshView(Boolean isRefresh) {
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

    /**
     * 默认打开会员页
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    /**
     * Opens the activity on a given tab, 0 for VIP and 1 for points, passed under the "data" key.
     */
    public static void startActivity(Context context, int position) {
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra("data", position);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        requestApi();
    }

    /**
     * Shows loading again before re-requesting, so a retry replaces the error view.
     */
    public void onReLoad() {
        mMsvView.showLoading();
        requestApi();
    }

    /**
     * Message code that tags payment results sent to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created during activity construction without an explicit looper, so it binds to the main
     * thread's looper. Payment results therefore run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj holds the map returned by payV2. Any status other than success is
                    // only logged, with no toast or refresh.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    KLog.e(payResult.toString());
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showLongToast("支付成功");
                        requestApi();
                        KLog.e("success");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void aliPay(final String orderStr) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                // payV2 blocks the worker thread until the payment flow returns its result map.
                Map<String, String> result = alipay.payV2(orderStr, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result is handed back through the handler so that toasts and refreshes run
                // on the main thread.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void responseGetUserInfo(UserInfoBean userInfoBean) {
        mMsvView.showContent();
        showRefreshView(false);
        // The balances are shown as string concatenations of the bean values.
        mTvPermanent.setText(userInfoBean.getPermanentBalance() + "");
        mTvPackage.setText(userInfoBean.getTemporaryBalance() + "");
        if (userInfoBean.getUserPackageVO() != null) {
            // A package type of 0 hides the days row. Any other type shows it with the days
            // remaining.
            if (userInfoBean.getUserPackageVO().getPackageType() == 0) {
                mLlDays.setVisibility(View.GONE);
                mViewDay.setVisibility(View.GONE);
            } else {
                mLlDays.setVisibility(View.VISIBLE);
                mViewDay.setVisibility(View.VISIBLE);
                // The remaining milliseconds are formatted as days; for example, an expiry two
                // days ahead passes about 172800000 to formatMsToDay. A past expiry shows "0". If
                // UserPackageVO is null, the days row keeps its earlier visibility.
                if (userInfoBean.getUserPackageVO().getExpireTime() > System.currentTimeMillis()) {
                    String days = TimeUtils.formatMsToDay(userInfoBean.getUserPackageVO().getExpireTime() - System.currentTimeMillis());
                    mTvDays.setText(days);
                } else {
                    mTvDays.setText("0");
                }
            }
        }
    }

    public void responseCreateOrder(CreateOrderBean createOrderBean) {
        // The server's order string is passed to the SDK unchanged.
        aliPay(createOrderBean.getOrderStr());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RechargeEvent rechargeEvent) {
        // Events that arrive after the views are unbound are ignored.
        if (rechargeEvent == null || mMsvView == null) {
            return;
        }
        if (rechargeEvent.isShowLoading()) {
            mMsvView.showLoading();
        } else {
            mMsvView.showContent();
        }
    }
}
