/*
 * Loads language lists for SelectLanguageActivity: source languages, target languages, or the
 * languages that match a search word. All three requests subscribe an ApiObserver that does not
 * hold the view, apply the shared scheduler and bind to the activity lifecycle. Each one delivers
 * its List<LanguageBean> to the same view method, responseGetTargetLanguageList, so the activity
 * decides how to show whichever list arrives. Any failure switches the view to showErrorView.
 * reload lets the activity start its requests again through onReLoad.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.SelectLanguageActivity;
import com.solbenix.store.api.Api;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.bean.LanguageBean;
import com.solbenix.store.http.ApiException;
import com.solbenix.store.http.ApiObserver;
import com.solbenix.store.http.BaseResponse;
import com.solbenix.store.http.OnResponseListener;
import com.solbenix.store.http.SchedulerHelper;

import java.util.List;

public class SelectLanguagePresenter extends XPresent<SelectLanguageActivity> {

    /**
     * Delegates to the activity's onReLoad instead of repeating a request here, so the activity
     * chooses which list to fetch again.
     */
    @Override
    public void reload() {
        if (getV() == null) {
            return;
        }
        getV().onReLoad();
    }

    /**
     * Must be called while a view is attached, because getV().bindToLifecycle() runs at once. The
     * callbacks check getV() again because the view can be gone by the time the response comes
     * back.
     */
    public void requestGetSourceLanguageList() {
        Api.getApiService().apiGetSourceLanguageList()
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiObserver<>(new OnResponseListener<BaseResponse<List<LanguageBean>>>() {

                    @Override
                    public void onNext(BaseResponse<List<LanguageBean>> response) {
                        if (getV() == null) {
                            return;
                        }
                        getV().responseGetTargetLanguageList(response.getData());
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) {
                            return;
                        }
                        // Every failure ends in the error view; the ApiException itself is not
                        // inspected.
                        getV().showErrorView();
                    }
                }));
    }

    /**
     * Same flow as the source list, but against the target-language endpoint, and the result
     * arrives through the same view callback.
     */
    public void requestGetTargetLanguageList() {
        Api.getApiService().apiGetTargetLanguageList()
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiObserver<>(new OnResponseListener<BaseResponse<List<LanguageBean>>>() {

                    @Override
                    public void onNext(BaseResponse<List<LanguageBean>> response) {
                        if (getV() == null) {
                            return;
                        }
                        getV().responseGetTargetLanguageList(response.getData());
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
     * word is passed straight to the API as the search term. The matching list arrives through the
     * same callback as the full lists, so the view cannot tell the three results apart by callback
     * alone.
     */
    public void requestGetSupportLanguage(String word) {
        Api.getApiService().apiGetSupportLanguage(word)
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiObserver<>(new OnResponseListener<BaseResponse<List<LanguageBean>>>() {

                    @Override
                    public void onNext(BaseResponse<List<LanguageBean>> response) {
                        if (getV() == null) {
                            return;
                        }
                        getV().responseGetTargetLanguageList(response.getData());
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
