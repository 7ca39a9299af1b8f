/*
 * Submits feedback text for FeedbackActivity and tells the activity when the server accepts it.
 * The call passes through the shared scheduler, the lifecycle binding and a ProgressObserver built
 * on the activity.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.FeedbackActivity;
import com.solbenix.store.api.Api;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.http.ApiException;
import com.solbenix.store.http.BaseResponse;
import com.solbenix.store.http.OnResponseListener;
import com.solbenix.store.http.ProgressObserver;
import com.solbenix.store.http.SchedulerHelper;

public class FeedBackPresenter extends XPresent<FeedbackActivity> {

    @Override
    public void reload() {
        if (getV() == null) return;
    }

    /**
     * 意见反馈
     */
    public void requestFeedback(String demandContent) {
        // demandContent is sent as given; this method does not check for empty text.
        Api.getApiService()
                .apiFeedback(demandContent)
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ProgressObserver<>(getV(), new OnResponseListener<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        // This null check covers the activity detaching before the reply arrives.
                        if (getV() == null) {
                            return;
                        }
                        getV().responseFeedback();
                    }

                    // Errors are not forwarded to the activity from this listener.
                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) {
                            return;
                        }

                    }
                }, true, false));
    }
}
