/*
 * Resets the account password with a verification code sent to either a phone or an email, using
 * the mode from the cached isPhone flag. onViewClicked checks the inputs and asks the presenter
 * either to send a code or to submit the new password. The public response methods then start the
 * resend countdown, store a token and open the main screen, or show a success toast and finish.
 * isOpen switches the password field between masked and plain text. rxTimer is shared between the
 * countdown and onDestroy, which cancels it.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.bean.LoginBean;
import com.solbenix.store.presenter.UpdatePassPresenter;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.RxTimer;
import com.solbenix.store.utils.ToastUtils;

/**
 * 修改密码页面
 */
public class UpdatePassActivity extends XActivity<UpdatePassPresenter> implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * False at start, so the password begins masked and the eye icon shows as closed.
     */
    private boolean isOpen;
    private boolean isPhone;

    private RxTimer rxTimer;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.et_pass)
    EditText mEtPass;
    @BindView(R.id.iv_eye)
    ImageView mIvEye;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.ll_email)
    LinearLayout mLlEmail;
    @BindView(R.id.ll_phone_type)
    LinearLayout mLlPhoneType;

    @Override
    public UpdatePassPresenter newP() {
        return new UpdatePassPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pass;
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
        // Runs before any click, so the icon and the masking match isOpen from the start.
        setEyeImage();
        if (isPhone) {
            mLlPhone.setVisibility(View.VISIBLE);
            mLlEmail.setVisibility(View.GONE);
        } else {
            mLlPhone.setVisibility(View.GONE);
            mLlEmail.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_get_code, R.id.tv_register, R.id.iv_eye})
    public void onViewClicked(View view) {
        String mobile = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        String pass = mEtPass.getText().toString();
        String email = mEtEmail.getText().toString();
        // All field texts are read first, but nothing goes on unless isClickAllowed returns true.
        if (!FastClickHelper.isClickAllowed()) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_code:
                if (isPhone) {
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtils.showLongToast("请输入手机号");
                        return;
                    }
                    // Exactly 11 characters are required, and the content is not checked for
                    // digits.
                    if (mobile.length() != 11) {
                        ToastUtils.showLongToast("请输入11位手机号");
                        return;
                    }
                    getP().requestSendSmsVerifyCode(mobile);
                } else {
                    // The email is checked only for being non-empty.
                    if (TextUtils.isEmpty(email)) {
                        ToastUtils.showLongToast("请输入邮箱");
                        return;
                    }
                    getP().requestSendMailVerifyCode(email);
                }
                break;
            case R.id.tv_register:
                if (isPhone) {
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtils.showLongToast("请输入手机号");
                        return;
                    }
                    if (mobile.length() != 11) {
                        ToastUtils.showLongToast("请输入11位手机号");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(email)) {
                        ToastUtils.showLongToast("请输入邮箱");
                        return;
                    }
                }

                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showLongToast("请输入验证码");
                    return;
                }
                // Checks run in order (contact, then code, then password), so only the first
                // missing input is reported.
                if (TextUtils.isEmpty(pass)) {
                    ToastUtils.showLongToast("请输入密码");
                    return;
                }
                // Both the mobile and email texts are sent whatever the mode, and the single
                // password entry fills both password arguments, so there is no separate
                // confirmation field.
                getP().requestPassword(mobile, email, pass, pass, code);
                break;
            case R.id.iv_eye:
                // Each tap flips the flag and reapplies both the icon and the masking.
                isOpen = !isOpen;
                setEyeImage();
                break;
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UpdatePassActivity.class);
        context.startActivity(intent);
    }

    /**
     * The SwipeRefreshLayout callback only calls requestApi again.
     */
    @Override
    public void onRefresh() {
        requestApi();
    }

    private void initListener() {

    }

    private void requestApi() {

    }

    /**
     * Delegates to sendCode, which holds the countdown logic.
     */
    public void responseSendSmsVerifyCode() {
        sendCode();
    }

    public void sendCode() {
        // Skips when the button is unbound or onDestroy has already released the timer, so a
        // result that arrives late does nothing.
        if (mTvGetCode == null || rxTimer == null) return;
        mTvGetCode.setEnabled(false);
        // With 61 steps the label shows aLong minus one seconds, so aLong 61 shows 60S; at aLong 1
        // the button is re-enabled with the plain label.
        rxTimer.intervalRange(61, aLong -> {
            // The view can be nulled by unbinding while the timer keeps ticking.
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

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return null;
    }

    private void setEyeImage() {
        // The icon and the transformation method are chosen from the same flag, so the two always
        // agree.
        mIvEye.setImageResource(isOpen ? R.mipmap.icon_eye_open : R.mipmap.icon_eye_close);

        mEtPass.setTransformationMethod(isOpen ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // The selection is set to the text length so that the cursor stays at the end after the
        // masking changes; an empty field puts it at 0.
        int length = mEtPass.getText().toString().length();
        mEtPass.setSelection(length);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing to release if the timer was never created or has already been cleared.
        if (rxTimer == null) return;

        rxTimer.cancel();
        rxTimer = null;
    }

    /**
     * Stores the access token from the result before opening MainActivity, then closes this
     * screen.
     */
    public void responseRegisterPhone(LoginBean loginBean) {
        CacheHelper.getInstance().setToken(loginBean.getAccessToken());
        MainActivity.startActivity(context);
        finish();
    }

    /**
     * On success it only shows a toast and closes the screen, with no token change or navigation.
     */
    public void responsePassword() {
        ToastUtils.showLongToast("修改密码成功");
        finish();
    }
}
