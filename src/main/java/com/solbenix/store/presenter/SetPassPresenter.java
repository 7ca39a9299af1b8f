/*
 * Drives the password-setting flow on SetPassActivity. It requests an SMS or mail verification
 * code under the "modifyPwd" purpose, then submits the new password together with that code
 * through apiPassword. Each call runs on SchedulerHelper's scheduler, is tied to the activity
 * lifecycle and is observed by a ProgressObserver that holds the view. The success handlers check
 * getV() again before calling back. getV() is also used directly while each request is built, so
 * the methods need an attached view.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.SetPassActivity;
import com.solbenix.store.api.Api;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.http.ApiException;
import com.solbenix.store.http.BaseResponse;
import com.solbenix.store.http.OnResponseListener;
import com.solbenix.store.http.ProgressObserver;
import com.solbenix.store.http.SchedulerHelper;

public class SetPassPresenter extends XPresent<SetPassActivity> {

    @Override
    public void reload() {
        if (getV() == null) {
            return;
        }
    }

    /**
     * Sends the same "modifyPwd" purpose string that UpdatePassPresenter uses, and the fixed "+86"
     * goes ahead of the mobile number.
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
     * Mail version of the code request. Success is reported through responseSendSmsVerifyCode, the
     * same callback as the SMS path.
     */
    public void requestSendMailVerifyCode(String email) {
        Api.getApiService().apiSendMailVerifyCode(email, "modifyPwd")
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
     * The parameter order differs from the API call, which receives "+86", email, mobile,
     * password, rePassword, code. Here mobile is declared first, and inside the call email moves
     * ahead of it. Both mobile and email are always sent. Success calls responsePassword, which
     * takes no data.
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

}
