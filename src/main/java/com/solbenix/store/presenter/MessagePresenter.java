/*
 * Loads the notification list page by page, marks single notifications as read and deletes
 * notifications by id. Paging state lives in two fields: pageNo, the last page that arrived, and
 * pageSize, taken once from Constant.PAGER_SIZE. Read and delete go
 * through a ProgressObserver and call back to the view only on success. Errors in the list load
 * go to showErrorView, which shows the error view for a first page.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.MessageActivity;
import com.solbenix.store.api.Api;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.bean.MsgBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.http.ApiException;
import com.solbenix.store.http.ApiObserver;
import com.solbenix.store.http.BaseResponse;
import com.solbenix.store.http.OnResponseListener;
import com.solbenix.store.http.ProgressObserver;
import com.solbenix.store.http.SchedulerHelper;

public class MessagePresenter extends XPresent<MessageActivity> {

    /**
     * Holds the last page that arrived. It starts at 1 and is changed only in
     * requestGetNotificationPage, when a page arrives, so a failed page is asked for again.
     */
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
    public void requestGetNotificationPage(boolean isRefresh) {
        // Example: a refresh sends page 1, two load-more calls then send pages 2 and 3, and the
        // next refresh sends page 1 again.
        int page = isRefresh ? 1 : pageNo + 1;
        // The third argument is always an empty string. isRefresh is captured and returned with
        // the data, so the view knows which kind of load produced the page.
        Api.getApiService().apiGetNotificationPage(page, pageSize, "")
                .compose(SchedulerHelper.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ApiObserver(new OnResponseListener<BaseResponse<MsgBean>>() {
                    @Override
                    public void onNext(BaseResponse<MsgBean> response) {
                        pageNo = page;
                        if (getV() == null) return;
                        getV().responseGetNotificationPage(isRefresh,response.getData());
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) return;
                        getV().showErrorView(e.getMessage(), isRefresh);
                    }
                }));
    }

    /**
     * 消息已读
     */
    public void requestReadNotification(MsgBean.RecordsDTO bean) {
        // The id is turned into a string by concatenation. On success the same bean the caller
        // passed, not anything from the response, is handed back, so the view gets back the item
        // it asked about.
        Api.getApiService().apiReadNotification(bean.getId()+"", true)
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ProgressObserver(getV(), new OnResponseListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (getV() == null) return;
                        getV().responseReadNotification(bean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) return;

                    }
                }, true, false));
    }

    /**
     * 消息删除
     */
    public void requestDelete(String ids) {
        // ids is passed through unchanged as one string. The success callback takes no arguments,
        // so the view gets no report of which ids the server removed.
        Api.getApiService().apiDelete(ids)
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ProgressObserver(getV(), new OnResponseListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (getV() == null) return;
                        getV().responseDelete();
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) return;

                    }
                }, true, false));
    }
}
