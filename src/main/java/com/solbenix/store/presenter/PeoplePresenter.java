/*
 * Loads and updates the user profile for the people screen. Fetching uses ApiObserver and hands
 * the UserInfoBean to the view. Updating sends the nickname and avatar through a ProgressObserver
 * and only signals that it has finished. Both requests switch the view to its error state on
 * failure, and every callback first checks that a view is still attached.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.PeopleActivity;
import com.solbenix.store.api.Api;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.bean.UserInfoBean;
import com.solbenix.store.http.ApiException;
import com.solbenix.store.http.ApiObserver;
import com.solbenix.store.http.BaseResponse;
import com.solbenix.store.http.OnResponseListener;
import com.solbenix.store.http.ProgressObserver;
import com.solbenix.store.http.SchedulerHelper;

public class PeoplePresenter extends XPresent<PeopleActivity> {

    @Override
    public void reload() {
        if (getV() == null) return;
        getV().onReLoad();
    }

    /**
     * 获取用户信息
     */
    public void requestGetUserInfo() {
        Api.getApiService().apiGetUserInfo()
                .compose(SchedulerHelper.getScheduler()).
                compose(getV().bindToLifecycle())
                .subscribe(new ApiObserver(new OnResponseListener<BaseResponse<UserInfoBean>>() {
                    @Override
                    public void onNext(BaseResponse<UserInfoBean> response) {
                        if (getV() == null) return;
                        getV().responseGetUserInfo(response.getData());
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) return;
                        getV().showErrorView();
                    }
                }));
    }

    /**
     * 更新用户信息
     */
    public void requestUpdateUserInfo(String nickname, String avatar) {
        // Success passes nothing back, so the view learns only that the update finished, not the
        // stored values. A failed update shows the same error view as a failed load.
        Api.getApiService().apiUpdateUserInfo(avatar,nickname)
                .compose(SchedulerHelper.getScheduler()). compose(getV().bindToLifecycle())
                .subscribe(new ProgressObserver(getV(), new OnResponseListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (getV() == null) return;
                        getV().responseUpdateUserInfo();
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) return;
                        getV().showErrorView();
                    }
                }, true, false));
    }
}
