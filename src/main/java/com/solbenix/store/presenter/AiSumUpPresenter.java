/*
 * Fetches one transaction record by id for AiSumUpActivity and hands the record, or an error
 * signal, back to that activity. The request passes through the shared scheduler transformer and
 * the view's lifecycle binding. An ApiObserver then sends success to responseGetTranHistory and
 * any ApiException to showError. reload forwards to the activity's onReLoad whenever a view is
 * attached.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.AiSumUpActivity;
import com.solbenix.store.api.Api;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.bean.TransHistoryBean;
import com.solbenix.store.http.ApiException;
import com.solbenix.store.http.ApiObserver;
import com.solbenix.store.http.BaseResponse;
import com.solbenix.store.http.OnResponseListener;
import com.solbenix.store.http.SchedulerHelper;

public class AiSumUpPresenter extends XPresent<AiSumUpActivity> {

    @Override
    public void reload() {
        if (getV() == null) return;
        getV().onReLoad();
    }

    /**
     * 根据ID查询交易内容
     *
     * @param id 记录ID
     */
    public void requestGetTranHistory(String id) {
        // getV() is dereferenced while the chain is built, so a view must be attached when this
        // method is called.
        Api.getApiService()
                .apiGetTranHistory(id)
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiObserver<>(new OnResponseListener<BaseResponse<TransHistoryBean.RecordsDTO>>() {

                    @Override
                    public void onNext(BaseResponse<TransHistoryBean.RecordsDTO> response) {
                        // The view may detach before the response arrives, so it is checked again
                        // before use.
                        if (getV() == null) {
                            return;
                        }
                        getV().responseGetTranHistory(response.getData());
                    }


                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) {
                            return;
                        }
                        getV().showError();

                    }
                }));
    }

}
