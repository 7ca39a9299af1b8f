/*
 * Loads the activity list for HomeFragment and either hands the list to the fragment or shows the
 * fragment's error view. reload forwards to onReLoad. The request chain applies the shared
 * scheduler and the fragment's lifecycle binding, and then an ApiObserver routes the outcome.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.api.Api;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.bean.ActivityListBean;
import com.solbenix.store.fragment.HomeFragment;
import com.solbenix.store.http.ApiException;
import com.solbenix.store.http.ApiObserver;
import com.solbenix.store.http.BaseResponse;
import com.solbenix.store.http.OnResponseListener;
import com.solbenix.store.http.SchedulerHelper;

import java.util.List;

public class FragmentHomePresenter extends XPresent<HomeFragment> {

    @Override
    public void reload() {
        if (getV() == null) return;
        getV().onReLoad();
    }

    public void requestActivityList() {
        // getV() must be non-null here, because bindToLifecycle is called on it while the chain is
        // built.
        Api.getApiService()
                .apiActivityList()
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiObserver<>(new OnResponseListener<BaseResponse<List<ActivityListBean>>>() {

                    @Override
                    public void onNext(BaseResponse<List<ActivityListBean>> response) {
                        if (getV() == null) {
                            return;
                        }
                        getV().responseActivityList(response.getData());
                    }


                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) {
                            return;
                        }
                        // Any ApiException switches the fragment to its error view.
                        getV().showErrorView();
                    }
                }));
    }
}
