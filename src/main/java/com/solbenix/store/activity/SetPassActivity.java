/*
 * Resets the account password with a verification code sent to the user's phone or email. initData
 * asks CacheHelper whether the account uses a phone, which decides the visible input row and the
 * tip. onViewClicked validates the fields and sends the code or password request through the
 * presenter. The presenter reports back through responseSendSmsVerifyCode, which starts a
 * countdown on the get-code button, and responsePassword, which shows a dialog and then goes to
 * login. The RxTimer lives from initData to onDestroy, and the countdown path checks whether it
 * has been torn down.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.dialog.DialogUtils;
import com.solbenix.store.listener.OnDialogStringListener;
import com.solbenix.store.presenter.SetPassPresenter;
import com.solbenix.store.utils.AppManager;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.RxTimer;
import com.solbenix.store.utils.ToastUtils;

/**
 * explain: 设置密码
 */

public class SetPassActivity extends XActivity<SetPassPresenter> {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.ll_email)
    LinearLayout mLlEmail;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.et_pass)
    EditText mEtPass;
    @BindView(R.id.iv_eye)
    ImageView mIvEye;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;

    /**
     * Set once in initData; it chooses phone or email for display, validation and the code
     * request.
     */
    private boolean isPhone;
    /**
     * Whether the password shows as plain text. It starts false, so the field stays masked until
     * the eye is tapped.
     */
    private boolean isOpen;

    private RxTimer rxTimer;

    @Override
    public SetPassPresenter newP() {
        return new SetPassPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pass;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        isPhone = CacheHelper.getInstance().getIsPhone();
        rxTimer = new RxTimer();
        initView();
        initListener();
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return null;
    }

    private void initView() {
        setEyeImage();
        if (isPhone) {
            mLlEmail.setVisibility(View.GONE);
            mLlPhone.setVisibility(View.VISIBLE);
            mTvTip.setText(getString(R.string.qsrxdsj));
        } else {
            mLlEmail.setVisibility(View.VISIBLE);
            mLlPhone.setVisibility(View.GONE);
            mTvTip.setText(getString(R.string.qsrxdyx));
        }
    }


    private void initListener() {

    }


    @OnClick({R.id.iv_back, R.id.iv_eye, R.id.tv_sure, R.id.tv_get_code})
    public void onViewClicked(View view) {
        if (!FastClickHelper.isClickAllowed()) {
            return;
        }

        // All four fields are read on every click, including back and eye taps.
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        String pass = mEtPass.getText().toString();
        String email = mEtEmail.getText().toString();

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_eye:
                isOpen = !isOpen;
                setEyeImage();
                break;
            case R.id.tv_get_code:
                if (isPhone) {
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showLongToast(getString(R.string.qsrsj));
                        return;
                    }
                    // Only exactly 11 characters pass; a 10-character entry shows the qsr11 toast
                    // and sends no request.
                    if (phone.length() != 11) {
                        ToastUtils.showLongToast(getString(R.string.qsr11));
                        return;
                    }

                    getP().requestSendSmsVerifyCode(phone);

                } else {
                    if (TextUtils.isEmpty(email)) {
                        ToastUtils.showLongToast(getString(R.string.qsryx));
                        return;
                    }
                    getP().requestSendMailVerifyCode(email);
                }
                break;
            case R.id.tv_sure:
                // Only the active contact field is checked, but both the phone and the email
                // strings are passed to the presenter.
                if (isPhone) {
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showLongToast(getString(R.string.qsrsj));
                        return;
                    }
                    if (phone.length() != 11) {
                        ToastUtils.showLongToast(getString(R.string.qsr11));
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(email)) {
                        ToastUtils.showLongToast(getString(R.string.qsryx));
                        return;
                    }
                }

                // Checks run in this order: contact, code, then password. The first one that fails
                // shows its toast and stops.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showLongToast(getString(R.string.qsryzm));
                    return;
                }

                if (TextUtils.isEmpty(pass)) {
                    ToastUtils.showLongToast(getString(R.string.qsrxyczmm));
                    return;
                }

                // The same pass value fills both password arguments; there is no separate
                // confirmation input.
                getP().requestPassword(phone, email, pass, pass, code);

                break;
        }
    }


    private void setEyeImage() {
        mIvEye.setImageResource(isOpen ? R.mipmap.icon_eye_open : R.mipmap.icon_eye_close);
        mEtPass.setTransformationMethod(isOpen ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // After the transformation is swapped, the cursor moves to the end of the text so typing
        // continues after the last character.
        int index = mEtPass.getText().toString().length();
        mEtPass.setSelection(index);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the timer makes a later responseSendSmsVerifyCode return early instead of
        // starting a countdown on a destroyed screen.
        if (rxTimer == null) {
            return;
        }
        rxTimer.cancel();
        rxTimer = null;
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SetPassActivity.class));
    }


    public void responseSendSmsVerifyCode() {
        if (mTvGetCode == null) {
            return;
        }
        // These guards skip the countdown once the view field or the timer has been cleared.
        if (rxTimer == null) {
            return;
        }
        //禁用
        mTvGetCode.setEnabled(false);
        // The button stays disabled while ticks arrive. For a count of 61, the label shows the
        // cxhq text followed by 60S. When the count is 1, the button is enabled again with the
        // plain text and the active colour.
        rxTimer.intervalRange(61L, count -> {
            // Ignores ticks that arrive after the view field has been cleared.
            if (mTvGetCode == null) {
                return;
            }
            if (count == 1L) {
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText(R.string.cxhq);
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_533dc4));
            } else {
                mTvGetCode.setText(getString(R.string.cxhq) + (count - 1L) + "S");
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_BFBFBF));
            }
        });

        // The success toast shows right away, not when the countdown ends.
        ToastUtils.showShortToast(getString(R.string.fsyzmcg));
    }

    public void responsePassword() {
        // The dialog's cancel text is empty and its cancel callback does nothing, so only the
        // confirm path leaves the screen.
        DialogUtils.insertDialog().dialogCenterComm(context, getString(R.string.mmxgcg), getString(R.string.mmxgcgq), getString(R.string.qr),
                "", false, new OnDialogStringListener() {
                    @Override
                    public void onSure(String content) {
                        // Login is started first, then cached user data is cleared, and only after
                        // that is the activity stack trimmed and this screen finished.
                        LoginActivity.startActivity(context);
                        CacheHelper.getInstance().clearUserData();
                        AppManager.getAppManager().finishExcludeActivityAllActivity(LoginActivity.class);
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
}
