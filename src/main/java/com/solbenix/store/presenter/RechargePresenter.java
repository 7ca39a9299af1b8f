/*
 * Backs the recharge screen: it loads the user's profile and creates recharge orders. The profile
 * response is first written to the CacheHelper singleton and then handed to the view, so code
 * reading that cache sees the same bean. Order creation runs through a ProgressObserver and passes
 * the CreateOrderBean to the view. Failures in order creation are dropped after the view check.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.RechargeActivity;
import com.solbenix.store.api.Api;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.bean.CreateOrderBean;
import com.solbenix.store.bean.UserInfoBean;
import com.solbenix.store.http.ApiException;
import com.solbenix.store.http.ApiObserver;
import com.solbenix.store.http.BaseResponse;
import com.solbenix.store.http.OnResponseListener;
import com.solbenix.store.http.ProgressObserver;
import com.solbenix.store.http.SchedulerHelper;
import com.solbenix.store.utils.CacheHelper;

public class RechargePresenter extends XPresent<RechargeActivity> {

    public void reload() {
        if(getV() == null) return;
        getV().onReLoad();
    }

    /**
     * 获取个人信息
     */
    public void requestGetUserInfo() {
        Api.getApiService().apiGetUserInfo()
                .compose(SchedulerHelper.getScheduler()).
                compose(getV().bindToLifecycle())
                .subscribe(new ApiObserver(new OnResponseListener<BaseResponse<UserInfoBean>>() {
                    @Override
                    public void onNext(BaseResponse<UserInfoBean> response) {
                        if (getV() == null) return;
                        // The cache is written only while a view is attached, because the null
                        // check above returns first. A response that arrives after the screen is
                        // gone leaves the cache unchanged.
                        CacheHelper.getInstance().setUserBean(response.getData());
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
     * 创建充值订单
     */
    public void requestCreateOrder(String payMoney, String chargePointsConfigId) {
        // The third argument is fixed at "3", so only the amount and the config id vary with the
        // caller. Both are sent as strings exactly as given.
        Api.getApiService().apiCreateOrder(payMoney, chargePointsConfigId, "3")
                .compose(SchedulerHelper.getScheduler()).compose(getV().bindToLifecycle())
                .subscribe(new ProgressObserver(getV(), new OnResponseListener<BaseResponse<CreateOrderBean>>() {
                    @Override
                    public void onNext(BaseResponse<CreateOrderBean> response) {
                        if (getV() == null) return;
                        getV().responseCreateOrder(response.getData());
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) return;
                    }
                }, true, false));
    }
}
