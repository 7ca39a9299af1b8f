/*
 * Pages through point cost records for ConsumptionDetailsActivity and keeps the last page that
 * arrived between calls. A refresh restarts at page one, and any other call asks for the next page.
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
     * Page index of the last page that arrived, starting at 1.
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
        // 3. The counter moves only when the page arrives, so a failed page is asked for again.
        int page = refresh ? 1 : pageNo + 1;
        Api.getApiService()
                .apiPointCost(page, pageSize)
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiObserver<>(new OnResponseListener<BaseResponse<ChargePointBean>>() {

                    @Override
                    public void onNext(BaseResponse<ChargePointBean> response) {
                        pageNo = page;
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
