/*
 * Serves the main screen: it loads the first-screen notice and the global configuration, and
 * submits photo translation requests. The two loaders use a plain ApiObserver and switch the view
 * to its error state on failure. Translation comes in two variants: one subscribes through a
 * ProgressObserver that is handed the view, and the other through ApiObserver. The second variant
 * also checks whether any source text came back and, if none did, shows a centred dialog instead
 * of passing the result on. Every callback guards against a detached view, and reload simply
 * forwards to the view's reLoad.
 */
package com.solbenix.store.presenter;

import android.text.TextUtils;

import com.solbenix.store.R;
import com.solbenix.store.activity.MainActivity;
import com.solbenix.store.api.Api;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.bean.ConfigBean;
import com.solbenix.store.bean.PhotoTransBean;
import com.solbenix.store.bean.ScreenNoticeBean;
import com.solbenix.store.dialog.DialogUtils;
import com.solbenix.store.http.ApiException;
import com.solbenix.store.http.ApiObserver;
import com.solbenix.store.http.BaseResponse;
import com.solbenix.store.http.OnResponseListener;
import com.solbenix.store.http.ProgressObserver;
import com.solbenix.store.http.SchedulerHelper;
import com.solbenix.store.listener.OnDialogStringListener;

public class MainPresenter extends XPresent<MainActivity> {

    @Override
    public void reload() {
        if (getV() == null) return;
        getV().reLoad();
    }

    /**
     * 查询首屏公告
     */
    public void requestGetFirstScreenNotice() {
        // This request and the config request both route failures to showErrorView, so either one
        // failing puts the view in the same error state.
        Api.getApiService().apiGetFirstScreenNotice()
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiObserver(new OnResponseListener<BaseResponse<ScreenNoticeBean>>() {
                    @Override
                    public void onNext(BaseResponse<ScreenNoticeBean> response) {
                        if (getV() == null) return;
                        getV().responseGetFirstScreenNotice(response.getData());
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) return;
                        getV().showErrorView();
                    }
                }));
    }

    /**
     * 获取全局配置
     */
    public void requestGetGlobalConfig(){
        Api.getApiService().apiGetGlobalConfig()
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiObserver(new OnResponseListener<BaseResponse<ConfigBean>>() {
                    @Override
                    public void onNext(BaseResponse<ConfigBean> response) {
                        if (getV() == null) return;
                        getV().responseGetGlobalConfig(response.getData());
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) return;
                        getV().showErrorView();
                    }
                }));
    }

    /**
     * 拍照翻译
     */
    public void requestPhotoTrans(String dstLanguage, String imageBase64, String srcLanguage, int type) {
        // The type argument is not sent to the server. It is captured by the listener and handed
        // back with the result, so the view receives the same value it passed in.
        Api.getApiService().apiPhotoTrans(dstLanguage, imageBase64, srcLanguage)
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ProgressObserver(getV(), new OnResponseListener<BaseResponse<PhotoTransBean>>() {
                    @Override
                    public void onNext(BaseResponse<PhotoTransBean> response) {
                        if (getV() == null) return;
                        getV().responsePhotoTrans(response.getData(), type);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) return;

                    }
                }, true, false));
    }

    /**
     * 拍照翻译
     */
    public void requestPhotoTransNoLoading(String dstLanguage, String imageBase64, String srcLanguage, int type) {
        // Sends the same request as requestPhotoTrans but subscribes with ApiObserver, which is
        // not given the view. Failures are ignored after the null check.
        Api.getApiService().apiPhotoTrans(dstLanguage, imageBase64, srcLanguage)
                .compose(SchedulerHelper.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiObserver(new OnResponseListener<BaseResponse<PhotoTransBean>>() {
                    @Override
                    public void onNext(BaseResponse<PhotoTransBean> response) {
                        if (getV() == null) return;
                        // TextUtils.isEmpty is true for both null and "", and in either case
                        // responsePhotoTrans is never called, so the type value is dropped.
                        // Example: a response whose srcAll is "" shows the dialog, and the view
                        // gets no result.
                        if (TextUtils.isEmpty(response.getData().getSrcAll())) {
                            // The dialog's title, message and button labels are all looked up by
                            // resource id from the view. Both its cancel and confirm handlers are
                            // empty, so neither button starts further work from this presenter.
                            DialogUtils.insertDialog().dialogCenterComm(getV(), getV().getString(R.string.zwfy), getV().getString(R.string.hbqzsm), getV().getString(R.string.qr), getV().getString(R.string.gb), true, new OnDialogStringListener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onSure(String value) {

                                }
                            });
                        } else {
                            getV().responsePhotoTrans(response.getData(), type);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getV() == null) return;
                    }
                }));
    }
}
