/*
 * Fetches the list of point recharge options for the points fragment. The request is bound to the
 * fragment's lifecycle and uses ApiObserver. Success hands the list to
 * responseGetChargePointsConfig, and failure calls showError. reload calls the fragment's own
 * onRefresh, so a retry goes through the fragment rather than calling this request directly.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.api.Api;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.bean.PointDetailsBean;
import com.solbenix.store.fragment.PointFragment;
import com.solbenix.store.http.ApiException;
import com.solbenix.store.http.ApiObserver;
import com.solbenix.store.http.BaseResponse;
import com.solbenix.store.http.OnResponseListener;
import com.solbenix.store.http.SchedulerHelper;

import java.util.List;

public class PointFragmentPresenter extends XPresent<PointFragment> {

    @Override
    public void reload() {
        if (getV() == null) return;
        getV().onRefresh();
    }

    /**
     * 获取充值积分配置
     */
    public void requestGetChargePointsConfig() {
        Api.getApiService().apiGetChargePointsConfig()
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiObserver(new OnResponseListener<BaseResponse<List<PointDetailsBean>>>() {
                    @Override
                    public void onNext(BaseResponse<List<PointDetailsBean>> response) {
                        if (getV() == null) return;
                        getV().responseGetChargePointsConfig(response.getData());
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) return;
                        getV().showError();
                    }
                }));
    }
}
