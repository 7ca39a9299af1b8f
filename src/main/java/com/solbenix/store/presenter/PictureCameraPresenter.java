/*
 * Sends a captured photo as Base64, together with the source and target languages, to the
 * translation endpoint and passes the result to the camera screen. The request runs through a
 * ProgressObserver. Success calls responsePhotoTrans and failure calls errorView, each only while
 * a view is attached. reload checks for a view and otherwise does nothing.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.PictureCameraActivity;
import com.solbenix.store.api.Api;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.bean.PhotoTransBean;
import com.solbenix.store.http.ApiException;
import com.solbenix.store.http.BaseResponse;
import com.solbenix.store.http.OnResponseListener;
import com.solbenix.store.http.ProgressObserver;
import com.solbenix.store.http.SchedulerHelper;

public class PictureCameraPresenter extends XPresent<PictureCameraActivity> {

    @Override
    public void reload() {
        if (getV() == null) return;

    }

    /**
     * 拍照翻译
     */
    public void requestPhotoTrans(String dstLanguage, String imageBase64, String srcLanguage) {
        // Unlike the main screen's version, no type value is carried through to the callback, and
        // failures are reported to the view through errorView.
        Api.getApiService().apiPhotoTrans(dstLanguage, imageBase64, srcLanguage)
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ProgressObserver(getV(), new OnResponseListener<BaseResponse<PhotoTransBean>>() {
                    @Override
                    public void onNext(BaseResponse<PhotoTransBean> response) {
                        if (getV() == null) return;
                        getV().responsePhotoTrans(response.getData());
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) return;
                        getV().errorView();
                    }
                }, true, false));
    }
}
