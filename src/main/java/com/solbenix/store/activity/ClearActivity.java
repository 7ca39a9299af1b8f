/*
 * Lets a user delete their account after verifying with a code sent to a phone or an email.
 * CacheHelper's stored isPhone flag picks which one when the activity is created. onViewClicked
 * checks the inputs, then asks the presenter either to send a code or, after a confirmation
 * dialog, to delete the account. The presenter reports back through responseSendSmsVerifyCode,
 * responseDeleteAccount, showErrorView and showRefreshView. A successful send starts a countdown
 * on the get-code button through RxTimer. A successful deletion clears cached user data, closes
 * every tracked activity and opens the login screen.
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.dialog.DialogUtils;
import com.solbenix.store.listener.OnDialogStringListener;
import com.solbenix.store.presenter.ClearPresenter;
import com.solbenix.store.utils.AppManager;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.RxTimer;
import com.solbenix.store.utils.ToastUtils;

/**
 * 注销账号
 */
public class ClearActivity extends XActivity<ClearPresenter> {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.ll_email)
    LinearLayout mLlEmail;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.msv_view)
    MultipleStatusView mMsvView;
    @BindView(R.id.srl_view)
    SwipeRefreshLayout mSrlView;

    private RxTimer rxTimer;
    /**
     * Read once, when the field is set up. It decides which input row is shown, which checks run,
     * and the type sent with the delete request.
     */
    private boolean isPhone = CacheHelper.getInstance().getIsPhone();


    @Override
    public ClearPresenter newP() {
        return new ClearPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Created before any click can reach sendCode, which skips the countdown if the timer is
        // null.
        rxTimer = new RxTimer();
        initView();
        initListener();
    }

    private void initView() {
        // Only one row is ever visible; the hidden field is still read in onViewClicked but its
        // branch is skipped.
        if (isPhone) {
            mLlPhone.setVisibility(View.VISIBLE);
            mLlEmail.setVisibility(View.GONE);
        } else {
            mLlPhone.setVisibility(View.GONE);
            mLlEmail.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {

    }

    /**
     * Disables the get-code button first so it cannot request another code until the countdown
     * re-enables it.
     */
    public void sendCode() {
        if (mTvGetCode != null && rxTimer != null) {
            mTvGetCode.setEnabled(false);
            // The callback counts down from the value it receives: for example, with aLong at 31
            // the label reads the cxhq text plus "30S" in grey, and at aLong 1 the button is
            // enabled again with its plain label and accent colour.
            rxTimer.intervalRange(61L, aLong -> {
                // The timer can fire after unbind has nulled the view, so such ticks are skipped.
                if (mTvGetCode == null) return;
                if (aLong == 1L) {
                    mTvGetCode.setEnabled(true);
                    mTvGetCode.setText(R.string.cxhq);
                    mTvGetCode.setTextColor(getResources().getColor(R.color.color_533dc4));
                } else {
                    mTvGetCode.setText(getString(R.string.cxhq) + (aLong - 1L) + "S");
                    mTvGetCode.setTextColor(getResources().getColor(R.color.color_BFBFBF));
                }
            });
            ToastUtils.showShortToast(getString(R.string.fsyzmcg));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clear;
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return mMsvView;
    }

    @OnClick({R.id.iv_back, R.id.tv_get_code, R.id.tv_sure})
    public void onViewClicked(View view) {
        if (!FastClickHelper.isClickAllowed()) return;
        // All three fields are read on every click, even for back, so the bound EditTexts must
        // exist.
        final String phone = mEtPhone.getText().toString();
        final String email = mEtEmail.getText().toString();
        final String code = mEtCode.getText().toString();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_code:
                if (isPhone) {
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showLongToast(getString(R.string.qsrsj));
                        break;
                    }
                    // Only the length is checked: a phone number must be exactly 11 characters,
                    // and the digits are not validated here.
                    if (phone.length() != 11) {
                        ToastUtils.showLongToast(getString(R.string.qsr11));
                        break;
                    }
                    getP().requestSendSmsVerifyCode(phone);
                } else {
                    if (TextUtils.isEmpty(email)) {
                        ToastUtils.showLongToast(getString(R.string.qsryx));
                        break;
                    }
                    // An email only has to be non-empty before the request is sent.
                    getP().requestSendMailVerifyCode(email);
                }
                break;
            case R.id.tv_sure:
                // Confirm repeats the same phone or email checks as get-code, then also requires a
                // non-empty code.
                if (isPhone) {
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showLongToast(getString(R.string.qsrsj));
                        break;
                    }
                    if (phone.length() != 11) {
                        ToastUtils.showLongToast(getString(R.string.qsr11));
                        break;
                    }
                } else {
                    if (TextUtils.isEmpty(email)) {
                        ToastUtils.showLongToast(getString(R.string.qsryx));
                        break;
                    }
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showLongToast(getString(R.string.qsryzm));
                    break;
                }
                // Nothing is deleted until the user confirms; onCancel does nothing.
                DialogUtils.insertDialog().dialogCenterComm(context, getString(R.string.zxzh),
                        getString(R.string.zxzhsbk), getString(R.string.qrzx), getString(R.string.hssl),
                        true, new OnDialogStringListener() {
                            @Override
                            public void onSure(String text) {
                                // Sends "1" for phone accounts and "2" for email accounts, along
                                // with the code captured when the button was clicked.
                                getP().requestDeleteAccount(isPhone ? "1" : "2", code);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;
        }
    }

    public void showErrorView(String msg, boolean isNet) {
        // Always stops the refresh spinner; the error layout is shown only when isNet is true.
        showRefreshView(false);
        if (isNet) {
            mMsvView.showError();
        }
    }

    public void showRefreshView(Boolean isRefresh) {
        if (mSrlView == null) {
            return;
        }
        // Posted to the view's queue, so the null check is repeated in case the views were unbound
        // before it runs.
        mSrlView.post(() -> {
            if (mSrlView == null) {
                return;
            }
            mSrlView.setRefreshing(isRefresh);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown, so its ticks no longer hold the closed screen.
        if (rxTimer != null) rxTimer.cancel();
    }

    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, ClearActivity.class);
        mContext.startActivity(intent);
    }

    public void responseSendSmsVerifyCode(){
        sendCode();
    }
    public void responseDeleteAccount(){
        // The steps run in order: toast, clear cached user data, finish every tracked activity,
        // then start login from this context.
        ToastUtils.showLongToast(getString(R.string.zxcg));
        CacheHelper.getInstance().clearUserData();
        AppManager.getAppManager().finishAllActivity();
        LoginActivity.startActivity(context);
    }

}
