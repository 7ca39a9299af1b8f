/*
 * Loads the user profile and performs logout for MyFragment. A profile that loads is written to
 * the CacheHelper singleton before the fragment is notified, so the cache and the fragment get the
 * same UserInfoBean. A failed load shows the error view. Logout runs with a ProgressObserver built
 * on the fragment's context and notifies the fragment only on success.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.api.Api;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.bean.UserInfoBean;
import com.solbenix.store.fragment.MyFragment;
import com.solbenix.store.http.ApiException;
import com.solbenix.store.http.ApiObserver;
import com.solbenix.store.http.BaseResponse;
import com.solbenix.store.http.OnResponseListener;
import com.solbenix.store.http.ProgressObserver;
import com.solbenix.store.http.SchedulerHelper;
import com.solbenix.store.utils.CacheHelper;

public class FragmentMyPresenter extends XPresent<MyFragment> {

    @Override
    public void reload() {
        if (getV() == null) return;
        getV().onRefresh();
    }

    /**
     * 获取用户信息
     */
    public void requestGetUserInfo() {
        // Needs an attached view, because getV() supplies the lifecycle binding.
        Api.getApiService()
                .apiGetUserInfo()
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiObserver<>(new OnResponseListener<BaseResponse<UserInfoBean>>() {

                    @Override
                    public void onNext(BaseResponse<UserInfoBean> response) {
                        if (getV() == null) {
                            return;
                        }
                        // The cache is updated first, so code running inside responseGetUserInfo
                        // can already read the new user from CacheHelper.
                        CacheHelper.getInstance().setUserBean(response.getData());
                        getV().responseGetUserInfo(response.getData());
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
     * 注销登录
     */
    public void requestLogout() {
        // The progress observer receives getV().getContext(), the fragment's context, rather than
        // the view object.
        Api.getApiService()
                .apiLogout()
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ProgressObserver<>(getV().getContext(), new OnResponseListener<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        if (getV() == null) {
                            return;
                        }
                        getV().responseLogout();
                    }

                    // A failed logout leaves the fragment uninformed; only success calls
                    // responseLogout.
                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) {
                            return;
                        }

                    }
                }, true, false));
    }


}
