/*
 * Runs the login screen. The user switches between a password panel and a verification-code panel,
 * must tick the agreement checkbox, and the entered credentials go to LoginPresenter, which
 * reports back through responseLoginByPwd, responseLoginByMobile, responseSendSmsVerifyCode or
 * showError. The cached isPhone flag is read once in initData. It decides whether phone or mail is
 * sent, and whether the WeChat button and the one-tap QuickLogin flow are offered. QuickLogin
 * prefetches a number at start-up and sets prefetchResult. Switching to the code panel starts
 * one-tap login only after that prefetch has succeeded and READ_PHONE_STATE has been granted. A
 * LanguageChange event recreates the activity.
 */
package com.solbenix.store.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.base.BindEventBus;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.bean.LoginBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.event.LanguageChange;
import com.solbenix.store.listener.OnLoginCodeListener;
import com.solbenix.store.listener.OnLoginPassListener;
import com.solbenix.store.presenter.LoginPresenter;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.KLog;
import com.solbenix.store.utils.QuickConfig;
import com.solbenix.store.utils.ToastUtils;
import com.solbenix.store.utils.Utils;
import com.solbenix.store.utils.WeChatUtils;
import com.solbenix.store.view.LoginViewCode;
import com.solbenix.store.view.LoginViewPass;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Marked for event-bus delivery so that onMessageEvent can receive LanguageChange posts on the
 * main thread.
 */
@BindEventBus
public class LoginActivity extends XActivity<LoginPresenter> {

    @BindView(R.id.iv_service)
    ImageView mIvService;
    @BindView(R.id.iv_language)
    ImageView mIvLanguage;
    @BindView(R.id.tv_pass)
    TextView mTvPass;
    @BindView(R.id.view_pass)
    View mViewPass;
    @BindView(R.id.ll_pass)
    LinearLayout mLlPass;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.view_code)
    View mViewCode;
    @BindView(R.id.ll_code)
    LinearLayout mLlCode;
    @BindView(R.id.cb_view)
    CheckBox mCbView;
    @BindView(R.id.lvc_pass)
    LoginViewPass mLvcPass;
    @BindView(R.id.lvc_code)
    LoginViewCode mLvcCode;
    @BindView(R.id.iv_wechat)
    ImageView mIvWechat;

    /**
     * Copied from CacheHelper once in initData and never refreshed. Every later branch follows the
     * value cached when the activity was created: which identifier is sent, WeChat visibility and
     * one-tap login.
     */
    private boolean isPhone;
    /**
     * A single shared QuickLogin instance used by init, prefetch, onePass and quitActivity;
     * initView also reaches the same singleton through getInstance.
     */
    final QuickLogin quickLogin = QuickLogin.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public LoginPresenter newP() {
        return new LoginPresenter();
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        // Returning null means this screen has no multi-state loading view.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before initView and initListener, because both branch on isPhone.
        isPhone = CacheHelper.getInstance().getIsPhone();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the icon matches a language chosen in LangActivity after
        // returning. English selects icon_login_language; any other cached value selects
        // icon_login_ch.
        if (TextUtils.equals(CacheHelper.getInstance().getSysLanguage(), Constant.LANGUAGE_EN)) {
            mIvLanguage.setImageResource(R.mipmap.icon_login_language);
        } else {
            mIvLanguage.setImageResource(R.mipmap.icon_login_ch);
        }
    }

    private void initView() {
        // In mail mode the WeChat button is hidden and QuickLogin is never initialised, so
        // prefetchResult stays false and one-tap login never starts.
        if (!isPhone) {
            mIvWechat.setVisibility(View.GONE);
        } else {
            mIvWechat.setVisibility(View.VISIBLE);
            initQuickLogin();
        }
        // The unified UI config is applied on every creation, whatever the mode.
        QuickLogin.getInstance().setUnifyUiConfig(QuickConfig.getUiConfig(context));
    }

    private void initListener() {
        mLvcCode.setLoginListener(new OnLoginCodeListener() {
            @Override
            public void onLoginCode(String phone, String mail, String code) {
                // The agreement checkbox gates login. When it is unchecked, a toast is shown and
                // nothing is sent to the presenter.
                if (!mCbView.isChecked()) {
                    ToastUtils.showLongToast(getString(R.string.qgxw));
                    return;
                }
                // Only one of phone or mail is forwarded, chosen by isPhone; the other argument is
                // ignored.
                if (!isPhone) {
                    getP().requestLoginByMail(mail, code);
                } else {
                    getP().requestLoginByMobile(phone, code);
                }
            }

            @Override
            public void onGetCode(String phone, String mail) {
                // Requesting a code does not check the agreement box. The code panel's sendCode is
                // called only from responseSendSmsVerifyCode, not here.
                if (!isPhone) {
                    getP().requestSendMailVerifyCode(mail);
                } else {
                    getP().requestSendSmsVerifyCode(phone);
                }
            }
        });

        mLvcPass.setLoginListener(new OnLoginPassListener() {
            @Override
            public void onLoginPass(String phone, String mail, String pass) {
                if (!mCbView.isChecked()) {
                    ToastUtils.showLongToast(getString(R.string.qgxw));
                    return;
                }
                // Both modes use the same password request; only the identifier passed differs
                // (mail or phone).
                if (!isPhone) {
                    getP().requestLoginByPwd(mail, pass);
                } else {
                    getP().requestLoginByPwd(phone, pass);
                }
            }
        });
    }

    @OnClick({R.id.iv_service, R.id.iv_language, R.id.ll_code, R.id.ll_pass, R.id.tv_service, R.id.tv_private, R.id.iv_wechat})
    public void onViewClicked(View view) {
        // Every bound click reaches this method through the debouncing listeners set up in
        // LoginActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.iv_service:
                ServerActivity.startActivity(context);
                break;
            case R.id.iv_language:
                LangActivity.startActivity(context);
                break;
            // Password tab: its label gets the underline, colour 222222, 20sp and bold, while the
            // code label is dimmed to 999999, 16sp and normal weight. Only the password panel is
            // shown. The WeChat button is restored here in phone mode because the code tab hides
            // it.
            case R.id.ll_pass:
                mViewPass.setVisibility(View.VISIBLE);
                mViewCode.setVisibility(View.INVISIBLE);
                mTvPass.setTextColor(getResources().getColor(R.color.color_222222));
                mTvCode.setTextColor(getResources().getColor(R.color.color_999999));
                mTvPass.setTextSize(20);
                mTvCode.setTextSize(16);
                Utils.setTextBold(true, mTvPass);
                Utils.setTextBold(false, mTvCode);
                mLvcCode.setVisibility(View.GONE);
                mLvcPass.setVisibility(View.VISIBLE);

                if (!isPhone) {
                    mIvWechat.setVisibility(View.GONE);
                } else {
                    mIvWechat.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_code:
                mViewPass.setVisibility(View.INVISIBLE);
                mViewCode.setVisibility(View.VISIBLE);
                mTvPass.setTextColor(getResources().getColor(R.color.color_999999));
                mTvCode.setTextColor(getResources().getColor(R.color.color_222222));
                mTvPass.setTextSize(16);
                mTvCode.setTextSize(20);
                Utils.setTextBold(true, mTvCode);
                Utils.setTextBold(false, mTvPass);
                mLvcCode.setVisibility(View.VISIBLE);
                mLvcPass.setVisibility(View.GONE);
                // The code tab always hides WeChat. In mail mode the method returns here, before
                // any permission request.
                mIvWechat.setVisibility(View.GONE);
                if (!isPhone) {
                    return;
                }
                // The permission is requested on every tap of the code tab in phone mode. A denial
                // does nothing, and quickLogin() itself returns early if the prefetch did not
                // succeed.
                RxPermissions rxPermission = new RxPermissions(this);
                rxPermission.request(Manifest.permission.READ_PHONE_STATE).subscribe(granted -> {
                    if (granted) {
                        quickLogin();
                    }
                });

                break;
            case R.id.tv_service:
                WebActivity.startActivity(context, Constant.URL_SERVICE, getString(R.string.yhfwxy));
                break;
            case R.id.tv_private:
                WebActivity.startActivity(context, Constant.URL_PRIVATE, getString(R.string.yszcx));
                break;
            case R.id.iv_wechat:
                // When the WeChat API object is not set, the tap is silently ignored.
                if (WeChatUtils.api == null) {
                    return;
                }
                if (WeChatUtils.api.isWXAppInstalled()) {
                    // Builds a WeChat auth request with the snsapi_userinfo scope and a fixed
                    // state string. When WeChat is not installed, a toast is shown instead.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    WeChatUtils.api.sendReq(req);
                } else {
                    ToastUtils.showLongToast(getString(R.string.wazwx));
                }
                break;
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public void responseLoginByPwd(LoginBean bean) {
        // The token is stored before the main screen opens. finish removes the login screen from
        // the back stack.
        CacheHelper.getInstance().setToken(bean.getAccessToken());
        MainActivity.startActivity(context);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy before binding. destroyTimer releases the code panel's
        // timer; it runs before super.onDestroy, whose unbind clears mLvcCode.
        if (mLvcCode != null) {
            mLvcCode.destroyTimer();
        }
        super.onDestroy();
    }

    public void responseSendSmsVerifyCode() {
        mLvcCode.sendCode();
    }

    /**
     * Set to true only by a successful prefetch and never reset. quickLogin() reads it to skip
     * onePass when no number was prefetched.
     */
    private boolean prefetchResult;

    private void initQuickLogin() {
        // init must run before prefetchMobileNumber. On success the password panel's local option
        // becomes visible; on error it is hidden and the message is logged.
        quickLogin.init(this, "YOUR_QUICKLOGIN_BUSINESS_ID");
        quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                // 预取号结果回调方法
                mLvcPass.setLocalGone(View.VISIBLE);
                prefetchResult = true;
            }

            @Override
            public void onGetMobileNumberError(String YDToken, String msg) {
                mLvcPass.setLocalGone(View.GONE);
                // 预取号失败结果回调方法
                KLog.e(msg);
            }
        });
    }

    private void quickLogin() {
        if (!prefetchResult) {
            return;
        }
        // onePass returns an accessCode and a YDToken, and both are handed to
        // requestOneClickLogin. Token errors are ignored and leave the user on this screen.
        quickLogin.onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetTokenSuccess(String YDToken, String accessCode) {
                getP().requestOneClickLogin(accessCode, YDToken);
                // accessCode:网易云盾服务端一键登录接口参数
            }

            @Override
            public void onGetTokenError(String YDToken, String msg) {
                // 获取运营商token失败
            }
        });
    }

    public void responseLoginByMobile(LoginBean bean) {
        // Quits the QuickLogin activity first, then stores the token and leaves exactly as
        // responseLoginByPwd does.
        if (quickLogin != null) {
            quickLogin.quitActivity();
        }
        CacheHelper.getInstance().setToken(bean.getAccessToken());
        MainActivity.startActivity(context);
        finish();
    }

    /**
     * On a failed request only the QuickLogin activity is quit; no message is shown here.
     */
    public void showError() {
        if (quickLogin != null) {
            quickLogin.quitActivity();
        }
    }

    /**
     * 语言改变
     *
     * @param event 声明接收的事件类型
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LanguageChange event) {
        // A null event is ignored. recreate re-runs initData, so isPhone is re-read and QuickLogin
        // is initialised again in phone mode.
        if (event == null) {
            return;
        }
        this.recreate();
    }

}
