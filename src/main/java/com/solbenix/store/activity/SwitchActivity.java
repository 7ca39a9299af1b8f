/*
 * Lets the user bind the account to a new phone number or email, with the mode read once from the
 * cached isPhone flag in initData. Clicks are checked locally and then passed to the presenter,
 * either to request a verification code or to submit the new contact together with its code. The
 * public response methods update the screen with the results. A successful code request disables
 * the get-code button and runs a 61-step countdown on rxTimer, which onDestroy cancels. A
 * successful bind leads back to the login screen, and error code HTTP_2007 produces a failure
 * dialog.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.dialog.DialogUtils;
import com.solbenix.store.listener.OnDialogStringListener;
import com.solbenix.store.presenter.SwitchPresenter;
import com.solbenix.store.utils.AppManager;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.RxTimer;
import com.solbenix.store.utils.ToastUtils;

/**
 * 切换手机，邮箱号
 */
public class SwitchActivity extends XActivity<SwitchPresenter> {

    /**
     * Set once in initData; it decides which input row is shown, which fields are checked and
     * which presenter request is sent.
     */
    private boolean isPhone;

    /**
     * Created in initData before any response can start a countdown; nulled in onDestroy so that
     * late results find it null and return.
     */
    private RxTimer rxTimer;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.ll_email)
    LinearLayout mLlEmail;
    @BindView(R.id.tv_tip)
    TextView mTvTip;

    @Override
    public SwitchPresenter newP() {
        return new SwitchPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        isPhone = CacheHelper.getInstance().getIsPhone();
        rxTimer = new RxTimer();

        initView();
        initListener();
        requestApi();
    }

    private void initView() {
        // Only one of the two input rows is visible; the hidden row's text is still read in
        // onViewClicked but is not used in the current mode.
        if (isPhone) {
            mLlPhone.setVisibility(View.VISIBLE);
            mLlEmail.setVisibility(View.GONE);
            mTvTip.setText(getString(R.string.qsrxdsj));
        } else {
            mLlPhone.setVisibility(View.GONE);
            mLlEmail.setVisibility(View.VISIBLE);
            mTvTip.setText(getString(R.string.qsrxdyx));
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_get_code, R.id.tv_sure})
    public void onViewClicked(View view) {
        // The click goes on only when isClickAllowed returns true; otherwise it is dropped before any
        // checks run.
        if (!FastClickHelper.isClickAllowed()) {
            return;
        }

        String mobile = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        String email = mEtEmail.getText().toString();

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_code:
                //获取验证码
                if (isPhone) {
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtils.showLongToast(getString(R.string.qsrsj));
                        return;
                    }
                    // The length must be exactly 11 characters and the content is not checked for
                    // digits, so a 10- or 12-character entry is rejected but any 11 characters
                    // pass.
                    if (mobile.length() != 11) {
                        ToastUtils.showLongToast(getString(R.string.qsr11));
                        return;
                    }
                    getP().requestSendSmsVerifyCode(mobile);
                } else {
                    if (TextUtils.isEmpty(email)) {
                        ToastUtils.showLongToast(getString(R.string.qsryx));
                        return;
                    }
                    // The email is checked only for being non-empty; no format check is made here.
                    getP().requestSendMailVerifyCode(email);
                }
                break;
            case R.id.tv_sure:
                //确定
                if (isPhone) {
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtils.showLongToast(getString(R.string.qsrsj));
                        return;
                    }
                    if (mobile.length() != 11) {
                        ToastUtils.showLongToast(getString(R.string.qsr11));
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(email)) {
                        ToastUtils.showLongToast(getString(R.string.qsryx));
                        return;
                    }
                }

                // The code is checked after the contact field, so a missing contact is reported
                // first.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showLongToast(getString(R.string.qsryzm));
                    return;
                }
                // The same isPhone flag that chose the checks also chooses the request, so only
                // the visible field's value is submitted.
                if (isPhone) {
                    getP().requestMobile(mobile, code);
                } else {
                    getP().requestEmail(email, code);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rxTimer == null) return;

        rxTimer.cancel();
        rxTimer = null;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SwitchActivity.class);
        context.startActivity(intent);
    }

    private void initListener() {

    }

    private void requestApi() {

    }


    @Override
    public MultipleStatusView findMultipleStatusView() {
        return null;
    }

    public void responseMobile() {
        // The dialog offers only a confirm action. On confirm it opens the login screen, asks
        // AppManager to finish activities with LoginActivity's class passed as the exclusion, and
        // finishes this screen too.
        DialogUtils.insertDialog().dialogCenterComm(context, getString(R.string.bdcg), getString(R.string.hbcgnk), getString(R.string.qr), "", false, new OnDialogStringListener() {
            @Override
            public void onSure(String content) {
                LoginActivity.startActivity(context);
                AppManager.getAppManager().finishExcludeActivityAllActivity(LoginActivity.class);
                finish();

            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void responseSendSmsVerifyCode() {
        // Returns early if the button is unbound or onDestroy has already released the timer, so a
        // result that arrives after the screen has closed does nothing.
        if (mTvGetCode == null || rxTimer == null) return;
        mTvGetCode.setEnabled(false);
        // The callback treats aLong as the remaining count. For example, 30 shows the retry label
        // followed by 29S in grey, while 1 re-enables the button with the plain label in the
        // highlight colour.
        rxTimer.intervalRange(61, aLong -> {
            // Unbinding can null the view while the timer is still ticking.
            if (mTvGetCode == null) return;
            if (aLong == 1) {
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText(R.string.cxhq);
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_533dc4));
            } else {
                mTvGetCode.setText(getString(R.string.cxhq) + (aLong - 1) + "S");
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_BFBFBF));
            }
        });
        ToastUtils.showShortToast(getString(R.string.fsyzmcg));
    }

    public void responseError(int code) {
        // Only HTTP_2007 gets a dialog, worded for phone or email according to isPhone; other
        // codes show nothing here, and both dialog callbacks are empty.
        if (code == Constant.HTTP_2007) {
            DialogUtils.insertDialog().dialogCenterComm(context, getString(R.string.bdsb), isPhone ? getString(R.string.gsjhyjbd) : getString(R.string.gyxhyjbd), getString(R.string.qr), "", true, new OnDialogStringListener() {

                @Override
                public void onCancel() {

                }

                @Override
                public void onSure(String content) {

                }
            });
        }
    }
}
