/*
 * Handles changing the contact bound to the account on SwitchActivity. The first step gets a
 * verification code by SMS or mail under the "modifyMobile" purpose, and the second confirms the
 * new mobile or email with that code. All four calls follow the same pattern: scheduler, lifecycle
 * binding, and a ProgressObserver that holds the view. Each callback checks getV() again, since
 * the view may be detached. Unlike the code requests, the two confirm calls pass the
 * ApiException's error code to responseError, so the view can react to specific failures.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.SwitchActivity;
import com.solbenix.store.api.Api;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.http.ApiException;
import com.solbenix.store.http.BaseResponse;
import com.solbenix.store.http.OnResponseListener;
import com.solbenix.store.http.ProgressObserver;
import com.solbenix.store.http.SchedulerHelper;

public class SwitchPresenter extends XPresent<SwitchActivity> {

    @Override
    public void reload() {
        if (getV() == null) {
            return;
        }
    }

    /**
     * Requires an attached view, because getV().bindToLifecycle() is evaluated before subscribing.
     * The fixed "+86" is sent ahead of mobile.
     */
    public void requestSendSmsVerifyCode(String mobile) {
        Api.getApiService().apiSendSmsVerifyCode("+86",mobile, "modifyMobile")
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
     * Uses the same "modifyMobile" purpose as the SMS path. It reports success through
     * responseSendSmsVerifyCode, so the view treats SMS and mail codes alike.
     */
    public void requestSendMailVerifyCode(String mail) {
        Api.getApiService().apiSendMailVerifyCode(mail, "modifyMobile")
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
     * Sends "+86", the new mobile number and the code received earlier. On success the view gets
     * responseMobile.
     */
    public void requestMobile(String mobile, String code) {
        Api.getApiService().apiMobile("+86",mobile, code)
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ProgressObserver<>(getV(), new OnResponseListener<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        if (getV() == null) {
                            return;
                        }
                        getV().responseMobile();
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) {
                            return;
                        }
                        // e.getErrorCode() is passed on unchanged; the view decides which codes it
                        // handles.
                        getV().responseError(e.getErrorCode());
                    }
                }, true, false));
    }
    /**
     * Email confirmation works like requestMobile, including the success callback responseMobile,
     * so the view runs the same completion step for either kind of contact.
     */
    public void requestEmail(String email, String code) {
        Api.getApiService().apiEmail(email, code)
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ProgressObserver<>(getV(), new OnResponseListener<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        if (getV() == null) {
                            return;
                        }
                        getV().responseMobile();
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) {
                            return;
                        }
                        getV().responseError(e.getErrorCode());
                    }
                }, true, false));
    }
}
