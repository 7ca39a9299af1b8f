/*
 * Password login form inflated from view_login_pass. The cached phone flag chooses between the
 * phone rows and the email row. The eye icon toggles whether the password is masked, and the login
 * button validates the input before passing it to the OnLoginPassListener. The register and
 * forgot-password links open their activities directly.
 */
package com.solbenix.store.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbenix.store.R;
import com.solbenix.store.activity.RegisterActivity;
import com.solbenix.store.activity.UpdatePassActivity;
import com.solbenix.store.listener.OnLoginPassListener;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.ToastUtils;

/**
 * @ClassName: LoginViewPass
 */
public class LoginViewPass extends LinearLayout implements View.OnClickListener {
    private ImageView mIvEye;
    private EditText mEtPass;
    private TextView mTvLogin;
    private EditText mEtPhone;
    private TextView mTvForget;
    private TextView mTvCountry;
    private TextView mTvPhoneType;
    private boolean isPhone;
    private TextView mTvRegister;

    /**
     * Starts false, so the password is masked and the closed-eye icon shows until the first
     * toggle.
     */
    private boolean isOpen;
    private OnLoginPassListener onLoginListener;
    private LinearLayout mLlPhoneType;
    private LinearLayout mLlPhone;
    private EditText mEtEmail;
    private LinearLayout mLlEmail;

    public LoginViewPass(Context context) {
        this(context, null);
    }


    public LoginViewPass(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginViewPass(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_login_pass, this);
        // Read once, so the input mode does not follow later cache changes; initView must run
        // before the visibility switch below.
        isPhone = CacheHelper.getInstance().getIsPhone();
        initView();
        if (isPhone) {
            mLlPhoneType.setVisibility(View.VISIBLE);
            mLlEmail.setVisibility(View.GONE);
            mLlPhone.setVisibility(View.VISIBLE);
        } else {
            mLlPhoneType.setVisibility(View.GONE);
            mLlEmail.setVisibility(View.VISIBLE);
            mLlPhone.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mIvEye = findViewById(R.id.iv_eye);
        mEtPass = findViewById(R.id.et_pass);
        // Called right after the eye icon and password field are bound, since it needs both; the
        // rest of the views are not yet set at this point.
        setEyeImage();
        mTvLogin = findViewById(R.id.tv_login);
        mEtPhone = findViewById(R.id.et_phone);
        mTvRegister = findViewById(R.id.tv_register);
        mTvForget = findViewById(R.id.tv_forget);

        mTvLogin.setOnClickListener(this);
        mIvEye.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvForget.setOnClickListener(this);


        mTvCountry = this.findViewById(R.id.tv_country);
        mTvPhoneType = this.findViewById(R.id.tv_phone_type);

        mLlPhoneType = this.findViewById(R.id.ll_phone_type);
        mLlPhone = this.findViewById(R.id.ll_phone);
        mEtEmail = this.findViewById(R.id.et_email);
        mLlEmail = this.findViewById(R.id.ll_email);
    }

    public void setLoginListener(OnLoginPassListener listener) {
        onLoginListener = listener;
    }



    @Override
    public void onClick(View v) {
        //获取输入的手机号、邮箱、密码
        String phone = mEtPhone.getText().toString();
        String email = mEtEmail.getText().toString();
        String pass = mEtPass.getText().toString();

        // When FastClickHelper reports false the click is ignored, eye toggles included.
        if (!FastClickHelper.isClickAllowed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_eye:
                //眼睛
                isOpen = !isOpen;
                setEyeImage();
                break;
            case R.id.tv_login:
                //登录
                if (isPhone) {
                    //判断电话号码
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showLongToast("请输入手机号");
                        return;
                    }
                    // Only the length counts; for example 10 or 12 characters show the 11-digit
                    // prompt.
                    if (phone.length() != 11) {
                        ToastUtils.showLongToast("请输入11位手机号");
                        return;
                    }
                } else {
                    // In email mode only non-emptiness is checked; the password then has to be
                    // non-empty too.
                    if (TextUtils.isEmpty(email)) {
                        ToastUtils.showLongToast("请输入邮箱");
                        return;
                    }
                }
                //判断密码
                if (TextUtils.isEmpty(pass)) {
                    ToastUtils.showLongToast("请输入密码");
                    return;
                }
                // Without a listener, valid input does nothing and no message is shown.
                if (onLoginListener == null) {
                    return;
                }
                // Phone and email are both passed whatever the mode; the listener decides which
                // one applies.
                onLoginListener.onLoginPass(phone, email, pass);

                break;
            case R.id.tv_register:
                //注册
                RegisterActivity.startActivity(getContext());

                break;
            // Opens UpdatePassActivity with no input checks.
            case R.id.tv_forget:

                UpdatePassActivity.startActivity(getContext());

                break;
        }

    }

    //设置眼睛按钮
    private void setEyeImage() {
        mIvEye.setImageResource(isOpen ? R.mipmap.icon_eye_open : R.mipmap.icon_eye_close);
        // Swapping the transformation method switches between plain and masked text without
        // changing the content.
        mEtPass.setTransformationMethod(isOpen ? HideReturnsTransformationMethod.getInstance() :
                PasswordTransformationMethod.getInstance());
        //设置光标的位置
        int length = mEtPass.getText().toString().length();
        // Changing the transformation method moves the cursor, so it is placed back at the end: an
        // 8-character password puts it at index 8.
        mEtPass.setSelection(length);
    }

    public void setLocalGone(int gone) {

    }

}
