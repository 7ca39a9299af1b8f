/*
 * Drives the login screen's network calls: password login, phone-code login, mail-code login and
 * one-click login, plus sending verification codes by phone or mail. Each method takes a request
 * from the shared API service, applies the common scheduler transform and binds it to the attached
 * view's lifecycle. It then subscribes through a ProgressObserver that is handed the view. Every
 * callback rechecks getV(), because the view may be detached by the time a response arrives. Mail
 * and one-click logins report through the same view callback as phone login, and both code senders
 * share one success callback.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.LoginActivity;
import com.solbenix.store.api.Api;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.bean.LoginBean;
import com.solbenix.store.http.ApiException;
import com.solbenix.store.http.BaseResponse;
import com.solbenix.store.http.OnResponseListener;
import com.solbenix.store.http.ProgressObserver;
import com.solbenix.store.http.SchedulerHelper;

public class LoginPresenter extends XPresent<LoginActivity> {

    /**
     * Only checks for an attached view and otherwise does nothing, so reload has no effect on this
     * screen.
     */
    public void reload() {
        if(getV() == null) return;
    }

    public void requestLoginByPwd(String username, String pwd) {
        // The view must already be attached, since getV() is dereferenced while the chain is
        // built, before any null check runs. On success the LoginBean goes to responseLoginByPwd.
        // On failure this listener does nothing beyond the null check.
        Api.getApiService().apiLoginByPwd(username, pwd).compose(SchedulerHelper.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ProgressObserver(getV(), new OnResponseListener<BaseResponse<LoginBean>>() {
            @Override
            public void onNext(BaseResponse<LoginBean> response) {
                if (getV() == null) return;
                getV().responseLoginByPwd(response.getData());
            }

            @Override
            public void onError(ApiException e) {
                if (getV() == null) return;

            }
        }, true, false));
    }

    public void requestLoginByMobile(String mobile, String verifyCode) {
        // Unlike the password path, the first argument is a fixed prefix, so only the number
        // itself comes from the caller.
        Api.getApiService().apiLoginByMobile("+86", mobile, verifyCode).compose(SchedulerHelper.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ProgressObserver(getV(), new OnResponseListener<BaseResponse<LoginBean>>() {
            @Override
            public void onNext(BaseResponse<LoginBean> response) {
                if (getV() == null) return;
                getV().responseLoginByMobile(response.getData());
            }

            @Override
            public void onError(ApiException e) {
                if (getV() == null) return;

            }
        }, true, false));
    }

    public void requestLoginByMail(String mail, String verifyCode) {
        Api.getApiService().apiLoginByMail(mail, verifyCode).compose(SchedulerHelper.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ProgressObserver(getV(), new OnResponseListener<BaseResponse<LoginBean>>() {
            @Override
            public void onNext(BaseResponse<LoginBean> response) {
                if (getV() == null) return;
                // Hands the result to responseLoginByMobile, so the view handles a mail login
                // through the same path as a phone login.
                getV().responseLoginByMobile(response.getData());
            }

            @Override
            public void onError(ApiException e) {
                if (getV() == null) return;

            }
        }, true, false));
    }

    /**
     * 请求验证码
     */
    public void requestSendSmsVerifyCode(String mobile) {
        // The trailing "login" argument is fixed for every call. Success carries no payload, so
        // the view learns only that the request succeeded.
        Api.getApiService().apiSendSmsVerifyCode("+86", mobile, "login").compose(SchedulerHelper.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ProgressObserver(getV(), new OnResponseListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (getV() == null) return;
                getV().responseSendSmsVerifyCode();
            }

            @Override
            public void onError(ApiException e) {
                if (getV() == null) return;

            }
        }, true, false));
    }

    public void requestSendMailVerifyCode(String mail) {
        Api.getApiService().apiSendMailVerifyCode(mail, "login").compose(SchedulerHelper.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ProgressObserver(getV(), new OnResponseListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (getV() == null) return;
                // Reuses responseSendSmsVerifyCode, so the view gets the same callback whichever
                // channel sent the code.
                getV().responseSendSmsVerifyCode();
            }

            @Override
            public void onError(ApiException e) {
                if (getV() == null) return;

            }
        }, true, false));
    }

    public void requestOneClickLogin(String accessToken, String token) {
        // This is the only method here whose onError notifies the view. It calls showError, while
        // the other login and code requests leave failures unhandled in their listeners.
        Api.getApiService().apiOneClickLogin(accessToken, token).compose(SchedulerHelper.getScheduler()).compose(getV().bindToLifecycle()).subscribe(new ProgressObserver(getV(), new OnResponseListener<BaseResponse<LoginBean>>() {
            @Override
            public void onNext(BaseResponse<LoginBean> response) {
                if (getV() == null) return;
                getV().responseLoginByMobile(response.getData());
            }

            @Override
            public void onError(ApiException e) {
                if (getV() == null) return;
                getV().showError();
            }
        }, true, false));
    }
}
