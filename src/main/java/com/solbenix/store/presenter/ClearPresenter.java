/*
 * Drives account deletion for ClearActivity. It requests a verification code by SMS or by mail,
 * both with the purpose string "deleteAccount", and then submits the code type and the code to
 * delete the account. Each call runs through the shared scheduler transformer, the view's
 * lifecycle binding and a ProgressObserver built on the activity, and only success calls back into
 * the activity. Both code requests report success through the same responseSendSmsVerifyCode
 * callback.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.ClearActivity;
import com.solbenix.store.api.Api;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.http.ApiException;
import com.solbenix.store.http.BaseResponse;
import com.solbenix.store.http.OnResponseListener;
import com.solbenix.store.http.ProgressObserver;
import com.solbenix.store.http.SchedulerHelper;

public class ClearPresenter extends XPresent<ClearActivity> {

    /**
     * reload does nothing beyond the null check, so the activity is never asked to refresh.
     */
    @Override
    public void reload() {
        if (getV() == null) return;
    }

    /**
     * 注销账户获取验证码
     */
    public void requestSendSmsVerifyCode(String phone) {
        // The area code is fixed as "+86", built by joining "+" and "86". The phone value is sent
        // exactly as given.
        Api.getApiService()
                .apiSendSmsVerifyCode("+" + "86", phone, "deleteAccount")
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ProgressObserver<>(getV(), new OnResponseListener<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        // Checked again because the view may have detached before the response
                        // arrives.
                        if (getV() == null) {
                            return;
                        }
                        getV().responseSendSmsVerifyCode();
                    }

                    // A failure reaches no view method from this listener.
                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) {
                            return;
                        }

                    }
                }, true, false));
    }

    /**
     * 注销账户获取验证码
     */
    public void requestSendMailVerifyCode(String mail) {
        // The mail path uses the same "deleteAccount" purpose as the SMS request but sends no area
        // code.
        Api.getApiService()
                .apiSendMailVerifyCode(mail, "deleteAccount")
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ProgressObserver<>(getV(), new OnResponseListener<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        if (getV() == null) {
                            return;
                        }
                        getV().responseSendSmsVerifyCode();
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) {
                            return;
                        }

                    }
                }, true, false));
    }

    /**
     * 注销账户
     */
    public void requestDeleteAccount(String codeType,String code) {
        // The code type and code are passed straight through, and only success calls
        // responseDeleteAccount.
        Api.getApiService()
                .apiDeleteAccount(codeType ,code)
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ProgressObserver<>(getV(), new OnResponseListener<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        if (getV() == null) {
                            return;
                        }
                        getV().responseDeleteAccount();
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) {
                            return;
                        }

                    }
                }, true, false));
    }

}
