/*
 * Lists, deletes and updates transaction history records for HistoryActivity. The list is paged
 * with a counter that the presenter keeps. A delete sends a list holding one id, and an update
 * sends an id with a new description. Every call applies the shared scheduler and the activity's
 * lifecycle binding. List and delete use ApiObserver, update shows progress through
 * ProgressObserver, and all three show the error view on failure.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.HistoryActivity;
import com.solbenix.store.api.Api;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.bean.TransHistoryBean;
import com.solbenix.store.bean.request.DeleteHistory;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.http.ApiException;
import com.solbenix.store.http.ApiObserver;
import com.solbenix.store.http.BaseResponse;
import com.solbenix.store.http.OnResponseListener;
import com.solbenix.store.http.ProgressObserver;
import com.solbenix.store.http.SchedulerHelper;

import java.util.ArrayList;
import java.util.List;

public class HistoryPresenter extends XPresent<HistoryActivity> {

    /**
     * Last page of the list that arrived; a refresh resets it and a load-more advances it.
     */
    private int pageNo = 1;
    private int pageSize = Constant.PAGER_SIZE;


    @Override
    public void reload() {
        if (getV() == null) return;
        getV().onRefresh();
    }

    public void requestGetTransHistoryList(boolean refresh) {
        // Example: a refresh requests page 1, and a load-more after it requests page 2. The
        // counter moves only when the page arrives, so a failed page is asked for again.
        int page = refresh ? 1 : pageNo + 1;
        // The third argument is always an empty string here, sent alongside the page number and
        // the page size.
        Api.getApiService()
                .apiGetTransHistoryList(page, pageSize, "")
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiObserver<>(new OnResponseListener<BaseResponse<TransHistoryBean>>() {

                    @Override
                    public void onNext(BaseResponse<TransHistoryBean> response) {
                        pageNo = page;
                        if (getV() == null) {
                            return;
                        }
                        // refresh is passed back so the activity receives the same flag the
                        // request was made with.
                        getV().responseGetTransHistoryList(refresh, response.getData());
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

    /**
     * 批量删除交易记录
     *
     * @param id 记录ID
     */
    public void requestDeleteTransHistory(String id, String conId) {
        // The single id is wrapped in a list because DeleteHistory is built from a list of ids.
        List<String> ids = new ArrayList<>();
        ids.add(id);
        Api.getApiService()
                .apiDeleteTransHistory(new DeleteHistory(ids))
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiObserver<>(new OnResponseListener<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        if (getV() == null) {
                            return;
                        }
                        // conId is never sent to the server; it is only handed back to the
                        // activity on success.
                        getV().responseDeleteTransHistory(conId);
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


    /**
     * 更新交易记录
     *
     * @param id 记录ID
     */
    public void requestUpdateTransHistory(String id, String desp) {
        // id and desp are sent as given, and success calls responseUpdateTransHistory with no
        // data.
        Api.getApiService()
                .apiUpdateTransHistory(id, desp)
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ProgressObserver<>(getV(), new OnResponseListener<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        if (getV() == null) {
                            return;
                        }
                        getV().responseUpdateTransHistory();
                    }


                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) {
                            return;
                        }
                        getV().showErrorView();

                    }
                }, true, false));
    }
}
