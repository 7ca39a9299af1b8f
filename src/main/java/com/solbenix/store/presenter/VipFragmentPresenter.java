/*
 * Fetches the package list for VipFragment and hands it over as a List<VipDetailsBean>, or
 * switches the fragment to its error state on failure. The request subscribes an ApiObserver that
 * does not hold the view, uses the shared scheduler and binds to the fragment's lifecycle. reload
 * defers to the fragment's reLoad.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.api.Api;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.bean.VipDetailsBean;
import com.solbenix.store.fragment.VipFragment;
import com.solbenix.store.http.ApiException;
import com.solbenix.store.http.ApiObserver;
import com.solbenix.store.http.BaseResponse;
import com.solbenix.store.http.OnResponseListener;
import com.solbenix.store.http.SchedulerHelper;

import java.util.List;

public class VipFragmentPresenter extends XPresent<VipFragment> {
    @Override
    public void reload() {
        if (getV() == null) {
            return;
        }
        getV().reLoad();
    }
    /**
     * getV() must be non-null when this is called, because bindToLifecycle is invoked on it
     * directly. The callbacks check it again because the fragment may be detached before the
     * response arrives.
     */
    public void requestGetPackageConfig() {
        Api.getApiService().apiGetPackageConfig()
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiObserver<>(new OnResponseListener<BaseResponse<List<VipDetailsBean>>>() {
                    @Override
                    public void onNext(BaseResponse<List<VipDetailsBean>> response) {
                        if (getV() == null) {
                            return;
                        }
                        getV().responseGetPackageConfig(response.getData());
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) {
                            return;
                        }
                        getV().showError();
                    }
                }));
    }

}
