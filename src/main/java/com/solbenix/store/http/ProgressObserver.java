/*
 * RxJava observer that shows a loading dialog for the life of a request and turns results and
 * failures into calls on an OnResponseListener. The constructor builds the dialog only when
 * showDialog is set. onSubscribe stores the Disposable and shows the dialog, and onComplete,
 * onError or onCancelProgress dismiss it. A BaseResponse whose code is not "200" goes to onError,
 * which maps the failure to a new ApiException with a user-facing message, passes it to the
 * listener and then toasts it. Codes 10000 and 20011 instead clear user data and route to login,
 * with no listener call or toast.
 */
package com.solbenix.store.http;

import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonParseException;
import com.solbenix.store.R;
import com.solbenix.store.activity.LoginActivity;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.dialog.DialogUtils;
import com.solbenix.store.dialog.LoadingDialog;
import com.solbenix.store.utils.AppManager;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.KLog;
import com.solbenix.store.utils.ToastUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 显示Progress的处理器
 */

public class ProgressObserver<T> implements Observer<T>,ProgressCancelListener {

    private final String TAG = "ProgressObserver____ ";

    private final OnResponseListener<T> listener;

    /**
     * Created once in the constructor. It stays null when showDialog is false or creation throws,
     * and every show or dismiss call checks for that.
     */
    private LoadingDialog loadingDialog;

    private Context context;

    private boolean showDialog;

    /**
     * Saved in onSubscribe so onCancelProgress can cut the request off.
     */
    private Disposable disposable;

    public ProgressObserver(Context context,OnResponseListener<T> listener,boolean showDialog,boolean cancelable,String loadingMessage) {
        this.listener = listener;
        this.context = context;
        this.showDialog = showDialog;
        // Without a dialog request the observer only forwards results; showProgressDialog also
        // rechecks showDialog.
        if (!showDialog) return;

        try {
            if (loadingDialog!=null && loadingDialog.isShow()){
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // Any exception while building the dialog is printed and swallowed, and the observer
            // then runs without a dialog.
            loadingDialog = DialogUtils.insertDialog().dialogLoading(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ProgressObserver(Context context,OnResponseListener<T> listener, boolean showDialog, boolean cancelable) {
        this(context, listener,showDialog,cancelable,null);
    }

    /**
     * The isShow check keeps a repeated call from showing the same dialog twice.
     */
    private void showProgressDialog() {
        try {
            if (loadingDialog == null || !showDialog){
                return;
            }
            if (!loadingDialog.isShow()){
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissProgressDialog() {
        if (loadingDialog == null) return;
        try {
            if (loadingDialog.isShow()){
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The Disposable is stored before the dialog shows, so a cancel from the dialog always has
     * something to dispose.
     */
    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        Log.e(TAG, "onSubscribe: " );
        showProgressDialog();
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) t;
            if ("200".equals(response.getCode())) {
                listener.onNext(t);
            } else {
                // The code is parsed as in ApiObserver, so "2007" and "20011" reach their branches.
                onError(new ApiException(response.getMsg(),TextUtils.isEmpty(response.getCode()) ? 0 : Integer.valueOf(response.getCode())));
            }
        } else {
            listener.onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        KLog.e("TAG","--> "+e.getMessage());
        // Dismissing first closes the dialog on every failure path, including the login redirect,
        // because onComplete does not follow onError.
        dismissProgressDialog();
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            switch (exception.getErrorCode()) {
                // Code 2007 is reported with a fixed phone-already-bound message instead of the
                // server text.
                case 2007:
                    ApiException phoneBound = new ApiException(e, exception.getErrorCode());
                    phoneBound.setErrorMsg("手机号已绑定");
                    listener.onError(phoneBound);
                    break;
                case ApiException.ERROR.CODE_404:
                case ApiException.ERROR.CODE_425:
                case ApiException.ERROR.CODE_500:
                    ApiException serverError = new ApiException(e, exception.getErrorCode());
                    serverError.setErrorMsg("系统异常");
                    listener.onError(serverError);
                    ToastUtils.showLongToast(serverError.getMessage());
                    break;
                case ApiException.ERROR.CODE_504:
                    ApiException apiException = new ApiException(e, ApiException.ERROR.CODE_504);
                    apiException.setErrorMsg("当前网络不可用，请检查你的网络设置");
                    listener.onError(apiException);
                    ToastUtils.showLongToast(apiException.getMessage());
                    break;
                // As in ApiObserver, this path skips both the listener and the toast; only the
                // redirect tells the user anything.
                case 10000:
                case 20011:
                    // 登录失效，清除用户数据并跳转登录
                    try {
                        CacheHelper.getInstance().clearUserData();
                        jumpLogin();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                // Keeps the incoming message as is. If it is empty, getMessage on the new
                // exception falls back to the superclass message.
                default:
                    ApiException wrapped = new ApiException(e, exception.getErrorCode());
                    wrapped.setErrorMsg(exception.getMessage());
                    listener.onError(wrapped);
                    ToastUtils.showLongToast(wrapped.getMessage());
                    break;
            }

        }else if (e instanceof UnknownHostException){
            ApiException apiException = new ApiException(e, 500);
            apiException.setErrorMsg("当前网络不可用，请检查你的网络设置。");
            listener.onError(apiException);
            ToastUtils.showLongToast(apiException.getMessage());
        }else if  (e instanceof RuntimeException) {
            ApiException apiException = new ApiException(e, 500);
            apiException.setErrorMsg("系统维护中");
            apiException.setErrorMsg(e.getMessage());
            listener.onError(apiException);
            ToastUtils.showLongToast(apiException.getMessage());
        }else if (e instanceof ConnectException) {
            ApiException apiException = new ApiException(e,500);
            apiException.setErrorMsg("连接失败");
            listener.onError(apiException);
            ToastUtils.showLongToast(apiException.getMessage());
        } else if (e instanceof TimeoutException
                || e instanceof SocketTimeoutException) {
            ApiException apiException = new ApiException(e, 500);
            apiException.setErrorMsg("连接超时");
            listener.onError(apiException);
            ToastUtils.showLongToast(apiException.getMessage());
        } else if (e instanceof HttpException) {
            ApiException apiException = new ApiException(e, 500);
            apiException.setErrorMsg("系统维护中");
            listener.onError(apiException);
            ToastUtils.showLongToast(apiException.getMessage());
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ApiException apiException = new ApiException(e, 500);
            apiException.setErrorMsg("解析异常");
            listener.onError(apiException);
            ToastUtils.showLongToast(apiException.getMessage());
        } else if (e instanceof SSLHandshakeException) {
            ApiException apiException = new ApiException(e, 500);
            apiException.setErrorMsg("您的网络不安全，请切换网络重试");
            listener.onError(apiException);
            ToastUtils.showLongToast(apiException.getMessage());
        }else {
            ApiException apiException = new ApiException(e, 500);
            apiException.setErrorMsg(context.getString(R.string.wzcw));
            listener.onError(apiException);
            ToastUtils.showLongToast(apiException.getMessage());
        }
    }

    /**
     * Covers normal completion; the error path dismisses the dialog in onError.
     */
    @Override
    public void onComplete() {
        Log.e(TAG, "onComplete: " );
        dismissProgressDialog();
    }

    /**
     * Acts only while the subscription is live. After dispose neither onComplete nor onError
     * arrives, so the dialog must be dismissed here.
     */
    @Override
    public void onCancelProgress() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            dismissProgressDialog();
        }

    }

    /**
     * Same redirect as in ApiObserver. User data is cleared inside the Observable, and the login
     * route opens with CLEAR_TOP and SINGLE_TOP plus a "from" extra. All other activities are
     * finished as soon as subscribe returns.
     */
    private void jumpLogin() {
        Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            CacheHelper.getInstance().clearUserData();
            e.onNext(true);
            e.onComplete();
        })
                .compose(SchedulerHelper.getScheduler())
                .subscribe(b -> ARouter.getInstance().build("/activity/login")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .withString(Constant.KEY_FROM, Constant.VALUE_FROM_API_INTERCEPT)
                        .navigation());
        AppManager.getAppManager().finishExcludeActivityAllActivity(LoginActivity.class);
    }

    /**
     * Same rule as ApiObserver.isBackLast: false only when one of the two named activities is at
     * the top of the stack, true for any other activity or an empty stack.
     */
    public boolean isBackLast() {
        if (AppManager.getActivityStack().isEmpty()){
            return true;
        }
        String clsName = AppManager.getAppManager().currentActivity().getClass().getSimpleName();
        if ("SureOrderV2Activity".equalsIgnoreCase(clsName) || "AccountManageActivity".equalsIgnoreCase(clsName)){
            return false;
        }
        return true;
    }
}
