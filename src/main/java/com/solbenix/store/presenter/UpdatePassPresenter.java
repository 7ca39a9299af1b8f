/*
 * Backs UpdatePassActivity with the same three calls as SetPassPresenter: SMS code, mail code, and
 * the password change itself, all under the "modifyPwd" purpose. Each call is composed with
 * SchedulerHelper's scheduler and the activity lifecycle, and is observed by a ProgressObserver
 * that holds the view. After checking getV() again, it reports success through a view callback
 * that takes no arguments. Because getV() is used directly while each request is built, the
 * methods need the activity to be attached.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.UpdatePassActivity;
import com.solbenix.store.api.Api;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.http.ApiException;
import com.solbenix.store.http.BaseResponse;
import com.solbenix.store.http.OnResponseListener;
import com.solbenix.store.http.ProgressObserver;
import com.solbenix.store.http.SchedulerHelper;

public class UpdatePassPresenter extends XPresent<UpdatePassActivity> {

    @Override
    public void reload() {
        if (getV() == null) {
            return;
        }
    }

    /**
     * The fixed "+86" comes first in the call, so only the mobile number itself is passed in.
     */
    public void requestSendSmsVerifyCode(String mobile) {
        Api.getApiService().apiSendSmsVerifyCode("+86",mobile, "modifyPwd")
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
     * apiPassword receives the values in a different order from this method's parameters: "+86",
     * email, mobile, password, rePassword, code. Success ends in responsePassword.
     */
    public void requestPassword(String mobile,String email, String password, String rePassword, String code) {
        Api.getApiService().apiPassword("+86", email, mobile, password, rePassword, code)
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ProgressObserver<>(getV(), new OnResponseListener<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        if (getV() == null) {
                            return;
                        }
                        getV().responsePassword();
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
     * Same "modifyPwd" purpose as the SMS path. Success reuses responseSendSmsVerifyCode, so the
     * view cannot tell which channel delivered the code.
     */
    public void requestSendMailVerifyCode(String mail ) {
        Api.getApiService().apiSendMailVerifyCode(mail, "modifyPwd")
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
