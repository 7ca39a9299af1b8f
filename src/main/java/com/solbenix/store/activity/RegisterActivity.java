/*
 * Runs the registration screen in one of two modes, chosen once from CacheHelper's isPhone value.
 * Phone mode shows the phone rows and hides the email row, and email mode does the reverse. Clicks
 * on the get-code and register buttons validate the inputs for the active mode and hand them to
 * the presenter. responseSendSmsVerifyCode starts a countdown on the get-code label, and
 * responseRegisterPhone stores the token and moves to the main screen. Two flags control whether
 * each password field shows its text, and this activity owns the countdown timer, cancelling it in
 * onDestroy.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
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
import com.solbenix.store.constant.Constant;
import com.solbenix.store.presenter.RegisterPresenter;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.RxTimer;
import com.solbenix.store.utils.ToastUtils;

public class RegisterActivity extends XActivity<RegisterPresenter> implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_phone_type)
    LinearLayout mLlPhoneType;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.iv_eye)
    ImageView mIvEye;
    @BindView(R.id.et_pass)
    EditText mEtPass;
    @BindView(R.id.iv_eye_again)
    ImageView mIvEyeAgain;
    @BindView(R.id.et_pass_again)
    EditText mEtPassAgain;
    @BindView(R.id.et_invite)
    EditText mEtInvite;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.ll_email)
    LinearLayout mLlEmail;
    @BindView(R.id.cb_view)
    CheckBox mCbView;
    @BindView(R.id.tv_service)
    TextView mTvService;
    @BindView(R.id.tv_private)
    TextView mTvPrivate;
    @BindView(R.id.tv_register)
    TextView mTvRegister;

    /**
     * Whether each password field shows plain text; both start false, so the passwords are hidden
     * until an eye icon is tapped.
     */
    private boolean isOpen, isOpenAgain;
    /**
     * Created in initData and cancelled and cleared in onDestroy; sendCode does nothing while it
     * is null.
     */
    private RxTimer rxTimer;
    /**
     * Read once in initData, so changing the cached value later does not switch this screen's
     * mode.
     */
    private boolean isPhone;
    @Override
    public RegisterPresenter newP() {
        return new RegisterPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        rxTimer = new RxTimer();
        // Must be read before initView, which uses it to pick the visible input rows.
        isPhone =CacheHelper.getInstance().getIsPhone();
        initView();
        initListener();
        requestApi();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }
    private void initView() {
        // Applies the initial hidden state to both password fields.
        setEyeImage();
        setEyeImageAgain();
        if(isPhone){
            mLlPhone.setVisibility(View.VISIBLE);
            mLlPhoneType.setVisibility(View.VISIBLE);
            mLlEmail.setVisibility(View.GONE);
        }else {
            mLlPhone.setVisibility(View.GONE);
            mLlPhoneType.setVisibility(View.GONE);
            mLlEmail.setVisibility(View.VISIBLE);
        }
    }
    private void initListener() {
    }

    private void requestApi() {
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.iv_eye, R.id.tv_get_code, R.id.iv_eye_again, R.id.tv_private, R.id.tv_service, R.id.tv_register})
    public void onViewClicked(View view) {
        String phone= mEtPhone.getText().toString();
        String code=mEtCode.getText().toString();
        String pass=mEtPass.getText().toString();
        String passAgain=mEtPassAgain.getText().toString();
        String invite=mEtInvite.getText().toString();
        String email=mEtEmail.getText().toString();
        // Clicks for which isClickAllowed returns false are dropped, including eye toggles and back.
        if (!FastClickHelper.isClickAllowed()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_eye:
                isOpen =!isOpen;
                setEyeImage();
                break;
            case R.id.iv_eye_again:
                isOpenAgain =!isOpenAgain;
                setEyeImageAgain();
                break;
            case R.id.tv_get_code:
                if(isPhone){
                    if(TextUtils.isEmpty(phone)){
                        ToastUtils.showLongToast(getString(R.string.qsrsj));
                        return;
                    }
                    // The phone must be exactly 11 characters; for example, a 10-digit entry, or
                    // 11 digits with a leading plus sign (12 characters), is rejected before any
                    // request.
                    if(phone.length()!=11){
                        ToastUtils.showLongToast(getString(R.string.qsr11));
                        return;
                    }
                    // In phone mode only the phone is checked, and the email field is ignored.
                    getP().requestSendSmsVerifyCode(phone);
                }else {
                    if(TextUtils.isEmpty(email)){
                        ToastUtils.showLongToast(getString(R.string.qsryx));
                        return;
                    }
                    getP().requestSendMailVerifyCode(email);
                }
                break;
            case R.id.tv_private:
                WebActivity.startActivity(context, Constant.URL_PRIVATE,getString(R.string.yszcx));
                break;
            case R.id.tv_service:
                WebActivity.startActivity(context,Constant.URL_SERVICE,getString(R.string.yhfwxy));
                break;
            case R.id.tv_register:
                // Checks run in a fixed order and stop at the first failure, each with its own
                // toast: contact field, code, password, repeated password, match, then the
                // checkbox. For example, with a valid phone and code but passwords abc1 and abc2,
                // the lcsrmm toast appears and no request is sent.
                if(isPhone){
                    if(TextUtils.isEmpty(phone)){
                        ToastUtils.showLongToast(getString(R.string.qsrsj));
                        return;
                    }
                    if(phone.length()!=11){
                        ToastUtils.showLongToast(getString(R.string.qsr11));
                        return;
                    }
                }else {
                    if(TextUtils.isEmpty(email)){
                        ToastUtils.showLongToast(getString(R.string.qsryx));
                        return;
                    }
                }
                // The code is only checked for being non-empty; its length and format are not
                // checked here.
                if(TextUtils.isEmpty(code)){
                    ToastUtils.showLongToast(getString(R.string.qsryzm));
                    return;
                }
                if(TextUtils.isEmpty(pass)){
                    ToastUtils.showLongToast(getString(R.string.qsrmm));
                    return;
                }
                if(TextUtils.isEmpty(passAgain)){
                    ToastUtils.showLongToast(getString(R.string.qzcsrmm));
                    return;
                }
                if(!TextUtils.equals(pass,passAgain)){
                    ToastUtils.showLongToast(getString(R.string.lcsrmm));
                    return;
                }
                // Registration is refused until mCbView is ticked, even when every field is valid.
                if(!mCbView.isChecked()){
                    ToastUtils.showLongToast(getString(R.string.qgxw));
                    return;
                }
                // Both phone and email are passed whatever the mode, so the field hidden by
                // initView is sent with whatever it holds.
                getP().requestRegisterPhone(phone,pass,email,passAgain,invite,code);
                break;
        }
    }
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }
    @Override
    public void onRefresh() {
        requestApi();
    }
    /**
     * Only delegates to sendCode, which runs the countdown and shows the success toast.
     */
    public void responseSendSmsVerifyCode() {
        sendCode();
    }
    /**
     * 发送验证码
     */
    public void sendCode() {
        // Either can be null after teardown: unbind clears mTvGetCode and onDestroy clears
        // rxTimer.
        if (mTvGetCode == null || rxTimer == null) {
            return;
        }
        // The label stays disabled until a tick of 1 arrives, so a second code cannot be requested
        // during the countdown.
        mTvGetCode.setEnabled(false);
        rxTimer.intervalRange(61, count -> {
            // Ticks can arrive after the views are unbound, so the label is checked on every tick.
            if(mTvGetCode==null) return;
            if (count == 1) {
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText(R.string.cxhq);
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_533dc4 ));
            } else {
                // Shows one less than the tick value; for example, a tick of 31 shows the cxhq
                // text followed by 30S.
                mTvGetCode.setText(getString(R.string.cxhq) + (count - 1) + "S");
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_BFBFBF ));
            }
        });
        ToastUtils.showShortToast(getString(R.string.fsyzmcg));
    }
    private void setEyeImage() {
        mIvEye.setImageResource(isOpen? R.mipmap.icon_eye_open:R.mipmap.icon_eye_close);
        // Changing the transformation method resets the text display, so the cursor is then put
        // back after the last character.
        mEtPass.setTransformationMethod(isOpen? HideReturnsTransformationMethod.getInstance():PasswordTransformationMethod.getInstance());
        int index = mEtPass.getText().toString().length();
        mEtPass.setSelection(index);
    }
    private void setEyeImageAgain() {
        mIvEyeAgain.setImageResource(isOpenAgain? R.mipmap.icon_eye_open:R.mipmap.icon_eye_close);
        mEtPassAgain.setTransformationMethod(isOpenAgain? HideReturnsTransformationMethod.getInstance():PasswordTransformationMethod.getInstance());
        int index = mEtPassAgain.getText().toString().length();
        mEtPassAgain.setSelection(index);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips cleanup when no timer exists.
        if (rxTimer == null) {
            return;
        }
        // Cancelling stops further ticks from touching the get-code label after the screen is
        // gone.
        rxTimer.cancel();
        rxTimer = null;
    }

    public void responseRegisterPhone(LoginBean loginBean) {
        // The token is stored before MainActivity starts, and finish removes this screen so that
        // back does not return to registration.
        CacheHelper.getInstance().setToken(loginBean.getAccessToken());
        MainActivity.startActivity(context);
        finish();
    }
}
