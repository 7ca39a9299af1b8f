/*
 * Pages through recharge orders for the details screen. The last page that arrived is kept in
 * pageNo and the page size in pageSize, fixed from Constant.PAGER_SIZE, and each request asks for
 * page one or the page after it. Each page is returned to the view with the isRefresh flag, so the view knows which
 * kind of load produced it. Failure shows the error view.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.RechargeDetailsActivity;
import com.solbenix.store.api.Api;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.bean.OrderListBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.http.ApiException;
import com.solbenix.store.http.ApiObserver;
import com.solbenix.store.http.BaseResponse;
import com.solbenix.store.http.OnResponseListener;
import com.solbenix.store.http.SchedulerHelper;

public class RechargeDetailsPresenter extends XPresent<RechargeDetailsActivity> {

    private int pageNo = 1;
    private int pageSize = Constant.PAGER_SIZE;

    @Override
    public void reload() {
        if (getV() == null) return;
        getV().onReLoad();
    }

    /**
     * 分页
     *
     * @param isRefresh true 刷新  false 加载
     */
    public void requestGetOrderList(boolean isRefresh) {
        // Example: a refresh sends page 1, and three later load-more calls send pages 2, 3 and 4.
        // pageNo changes only when the page arrives, so a failed page is asked for again.
        int page = isRefresh ? 1 : pageNo + 1;
        Api.getApiService().apiGetOrderList(page, pageSize).compose(SchedulerHelper.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiObserver(new OnResponseListener<BaseResponse<OrderListBean>>() {
                    @Override
                    public void onNext(BaseResponse<OrderListBean> response) {
                        pageNo = page;
                        if (getV() == null) return;
                        getV().responseGetOrderList(isRefresh, response.getData());
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) return;
                        getV().showErrorView();
                    }
                }));
    }
}
