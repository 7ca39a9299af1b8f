/*
 * Drives the registration screen: it sends an SMS or mail verification code and then submits the
 * phone registration. Each step is a single network call whose result goes back to
 * RegisterActivity. Every request takes the shared ApiService call, applies SchedulerHelper's
 * scheduler and binds to the activity lifecycle. It then subscribes a ProgressObserver that holds
 * the view. Each request method calls getV().bindToLifecycle() right away, so it must only be
 * called while the view is attached. The success callbacks check getV() again because the view may
 * be detached by the time the response arrives.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.RegisterActivity;
import com.solbenix.store.api.Api;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.bean.LoginBean;
import com.solbenix.store.http.ApiException;
import com.solbenix.store.http.BaseResponse;
import com.solbenix.store.http.OnResponseListener;
import com.solbenix.store.http.ProgressObserver;
import com.solbenix.store.http.SchedulerHelper;

public class RegisterPresenter extends XPresent<RegisterActivity> {

    @Override
    public void reload() {
        if (getV() == null) {
            return;
        }
    }

    /**
     * Asks for a code with the "register" purpose. The first argument is always the fixed "+86",
     * so callers pass only the mobile number itself. On success the view is told through
     * responseSendSmsVerifyCode and receives no data.
     */
    public void requestSendSmsVerifyCode(String mobile) {
        Api.getApiService().apiSendSmsVerifyCode("+86",mobile, "register")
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
                    public void onError(ApiException e)  {
                        if (getV() == null) {
                            return;
                        }
                    }

                }, true, false));
    }

    /**
     * The arguments are reordered for the API call: "+86" comes first and email goes before
     * password. rePassword, recommendCode and code are forwarded unchanged. On success the
     * LoginBean taken from response.getData() is handed to responseRegisterPhone.
     */
    public void requestRegisterPhone(final String mobile, final String password, final String email, final String rePassword, final String recommendCode, final String code) {
        Api.getApiService().apiRegisterPhone("+86",mobile, email, password, rePassword, recommendCode, code)
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ProgressObserver<>(getV(), new OnResponseListener<BaseResponse<LoginBean>>() {

                    @Override
                    public void onNext(BaseResponse<LoginBean> response) {
                        if (getV() == null) {
                            return;
                        }
                        getV().responseRegisterPhone(response.getData());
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
     * Mail version of the code request, with the same "register" purpose. Success reuses
     * responseSendSmsVerifyCode, so the view handles SMS and mail codes through one callback.
     */
    public void requestSendMailVerifyCode(String email) {
        Api.getApiService().apiSendMailVerifyCode(email, "register")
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

}
