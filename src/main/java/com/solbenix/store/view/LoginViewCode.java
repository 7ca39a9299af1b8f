/*
 * Verification-code login form inflated from view_login_code. At construction it reads whether
 * phone mode is cached and shows either the phone row with its type selector or the email row. One
 * click handler validates the inputs and passes them to the OnLoginCodeListener for sending a code
 * or logging in, and it opens registration directly. sendCode disables the get-code button and
 * runs an RxTimer countdown on its label. destroyTimer cancels that timer, after which sendCode
 * does nothing.
 */
package com.solbenix.store.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbenix.store.R;
import com.solbenix.store.activity.RegisterActivity;
import com.solbenix.store.listener.OnLoginCodeListener;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.RxTimer;
import com.solbenix.store.utils.ToastUtils;

/**
 * @ClassName: LoginViewCode
 */
public class LoginViewCode extends LinearLayout implements View.OnClickListener {

    private EditText mEtCode;
    private TextView mTvLogin;
    private EditText mEtPhone;
    private TextView mTvGetCode;
    /**
     * Read once in the constructor, so the phone or email mode is fixed for this view's lifetime
     * even if the cached value changes later.
     */
    private boolean isPhone;
    private String sysLanguage;
    private TextView mTvRegister;
    private boolean isOpen;
    private OnLoginCodeListener onLoginListener;
    private LinearLayout mLlPhoneType;
    private LinearLayout mLlPhone;
    private EditText mEtEmail;
    private LinearLayout mLlEmail;
    private RxTimer rxTimer;

    public LoginViewCode(Context context) {
        this(context, null);
    }

    public LoginViewCode(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginViewCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_login_code, this);
        // Both cached values are read before initView; the visibility switch below needs the views
        // that initView binds.
        isPhone = CacheHelper.getInstance().getIsPhone();
        sysLanguage = CacheHelper.getInstance().getSysLanguage();
        rxTimer = new RxTimer();
        initView();
        // Email mode hides both the phone-type row and the phone row; phone mode shows them and
        // hides the email row.
        if (!isPhone) {
            mLlPhoneType.setVisibility(View.GONE);
            mLlEmail.setVisibility(View.VISIBLE);
            mLlPhone.setVisibility(View.GONE);
        } else {
            mLlPhoneType.setVisibility(View.VISIBLE);
            mLlEmail.setVisibility(View.GONE);
            mLlPhone.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        mEtCode = this.findViewById(R.id.et_code);
        mTvLogin = this.findViewById(R.id.tv_login);
        mEtPhone = this.findViewById(R.id.et_phone);
        mTvGetCode = this.findViewById(R.id.tv_get_code);
        mTvRegister = this.findViewById(R.id.tv_register);

        // All three buttons share this view's onClick, which branches on the view id.
        mTvLogin.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);

        mLlPhoneType = this.findViewById(R.id.ll_phone_type);
        mLlPhone = this.findViewById(R.id.ll_phone);

        mEtEmail = this.findViewById(R.id.et_email);
        mLlEmail = this.findViewById(R.id.ll_email);
    }

    public void setLoginListener(OnLoginCodeListener listener) {
        onLoginListener = listener;
    }

    @Override
    public void onClick(View v) {
        // When FastClickHelper reports false, the whole click is dropped before any input is read
        // or validated.
        if (!FastClickHelper.isClickAllowed()) {
            return;
        }
        //获取输入的手机号、邮箱、验证码
        String phone = mEtPhone.getText().toString();
        String email = mEtEmail.getText().toString();
        String code = mEtCode.getText().toString();
        // The get-code and login branches run the same phone or email checks; login also requires
        // a code.
        switch (v.getId()) {
            case R.id.tv_get_code:
                //获取验证码
                if (isPhone) {
                    //判断电话号码
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showLongToast(getContext().getString(R.string.qsrsj));
                        return;
                    }
                    // Only the length is checked; for example "1380013800" (10 characters) is
                    // rejected, while any 11 characters pass, digits or not.
                    if (phone.length() != 11) {
                        ToastUtils.showLongToast(getContext().getString(R.string.qsr11));
                        return;
                    }
                } else {
                    // Email is only checked for being non-empty; its format is not checked here.
                    if (TextUtils.isEmpty(email)) {
                        ToastUtils.showLongToast(getContext().getString(R.string.qsryx));
                        return;
                    }
                }
                // With no listener, valid input is silently ignored, and no toast is shown.
                if (onLoginListener == null) {
                    return;
                }
                // Both strings are passed whatever the mode, so the field for the inactive mode
                // may hold leftover text and the listener must choose by mode.
                onLoginListener.onGetCode(phone, email);
                break;
            case R.id.tv_login:
                //登录
                if (isPhone) {
                    //判断电话号码
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showLongToast(getContext().getString(R.string.qsrsj));
                        return;
                    }
                    if (phone.length() != 11) {
                        ToastUtils.showLongToast(getContext().getString(R.string.qsr11));
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(email)) {
                        ToastUtils.showLongToast(getContext().getString(R.string.qsryx));
                        return;
                    }
                }
                //判断验证码
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showLongToast(getContext().getString(R.string.qsryzm));
                    return;
                }
                if (onLoginListener == null) {
                    return;
                }
                // Reached only when the active field is valid and the code is non-empty.
                onLoginListener.onLoginCode(phone, email, code);

                break;
            // Registration opens without any validation.
            case R.id.tv_register:
                //注册
                RegisterActivity.startActivity(getContext());
                break;
        }
    }

    public void sendCode() {
        // After destroyTimer has set rxTimer to null, this returns at once, so no countdown can
        // restart on a torn-down view.
        if (mTvGetCode == null || rxTimer == null) {
            return;
        }
        // Disabled for the whole countdown so taps cannot request another code until the callback
        // re-enables it.
        mTvGetCode.setEnabled(false);
        // 60 + 1 is passed to RxTimer; the label subtracts one, so a tick value of 61 shows the
        // cxhq text followed by "60S", and a value of 2 shows "1S".
        rxTimer.intervalRange(60 + 1, number -> {
            if (mTvGetCode == null) {
                return;
            }
            // The value 1 ends the countdown: the button is re-enabled and its label and active
            // color are restored.
            if (number == 1) {
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText(R.string.cxhq);
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_533dc4));
            } else {
                mTvGetCode.setText(getContext().getString(R.string.cxhq) + (number - 1) + "S");
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_BFBFBF));
            }
        });
        // The success toast appears as soon as the countdown starts, not when a tick arrives.
        ToastUtils.showShortToast(getContext().getString(R.string.fsyzmcg));
    }

    /**
     * Call when the view is going away so no more ticks touch mTvGetCode; the nulling is what
     * makes later sendCode calls return early.
     */
    public void destroyTimer() {
        if (rxTimer == null) {
            return;
        }
        rxTimer.cancel();
        rxTimer = null;
    }

}
