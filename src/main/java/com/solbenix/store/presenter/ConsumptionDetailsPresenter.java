/*
 * Pages through point cost records for ConsumptionDetailsActivity and keeps the current page
 * number between calls. A refresh restarts at page one, and any other call moves to the next page.
 * The refresh flag is handed back to the activity together with the data. Errors switch the
 * activity to its error view.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.ConsumptionDetailsActivity;
import com.solbenix.store.api.Api;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.bean.ChargePointBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.http.ApiException;
import com.solbenix.store.http.ApiObserver;
import com.solbenix.store.http.BaseResponse;
import com.solbenix.store.http.OnResponseListener;
import com.solbenix.store.http.SchedulerHelper;

public class ConsumptionDetailsPresenter extends XPresent<ConsumptionDetailsActivity> {

    /**
     * Page index of the most recent request, starting at 1.
     */
    private int pageNo = 1;
    private int pageSize = Constant.PAGER_SIZE;

    @Override
    public void reload() {
        if (getV() == null) return;
        getV().onReLoad();
    }

    public void requestPointCost(boolean refresh) {
        // Example: a refresh requests page 1, and two load-more calls after it request pages 2 and
        // 3. The counter moves before the request is sent and stays moved even if the request
        // fails.
        if (refresh) pageNo = 1;
        else pageNo++;
        Api.getApiService()
                .apiPointCost(pageNo, pageSize)
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiObserver<>(new OnResponseListener<BaseResponse<ChargePointBean>>() {

                    @Override
                    public void onNext(BaseResponse<ChargePointBean> response) {
                        if (getV() == null) {
                            return;
                        }
                        getV().responsePointCost(refresh, response.getData());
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
