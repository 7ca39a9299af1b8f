/*
 * Loads the full list of point cost entries for FeeDetailsActivity in one request without paging
 * and passes the list to the activity. The request runs through the shared scheduler transformer
 * and the view's lifecycle binding. An ApiObserver then delivers the list to
 * responsePointCostList. reload forwards to the activity's onReLoad.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.FeeDetailsActivity;
import com.solbenix.store.api.Api;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.bean.PointCostBean;
import com.solbenix.store.http.ApiException;
import com.solbenix.store.http.ApiObserver;
import com.solbenix.store.http.BaseResponse;
import com.solbenix.store.http.OnResponseListener;
import com.solbenix.store.http.SchedulerHelper;

import java.util.List;

public class FeeDetailsPresenter extends XPresent<FeeDetailsActivity> {

    @Override
    public void reload() {
        if (getV() == null) return;
        getV().onReLoad();
    }


    /**
     * Requires an attached view, because getV() supplies the lifecycle binding before the
     * subscription starts.
     */
    public void requestPointCostList() {
        Api.getApiService()
                .apiPointCostList()
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiObserver<>(new OnResponseListener<BaseResponse<List<PointCostBean>>>() {

                    @Override
                    public void onNext(BaseResponse<List<PointCostBean>> response) {
                        // The view may be gone by the time the list arrives, so it is checked
                        // first.
                        if (getV() == null) {
                            return;
                        }
                        getV().responsePointCostList(response.getData());
                    }


                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) {
                            return;
                        }
                        getV().showErrorView();
                    }
                }));
    }
}
