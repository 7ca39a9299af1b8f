/*
 * RxJava observer that turns API responses and failures into calls on an OnResponseListener.
 * onNext passes a BaseResponse through only when its code string is "200"; any other code goes to
 * onError as an ApiException carrying the server message. onError first toasts the raw message. It
 * then maps the failure to a new ApiException with a fixed or checked message for the listener, by
 * error code for ApiException and by exception type otherwise. Codes 10000 and 20011 instead clear
 * cached user data and send the app to the login route, without notifying the listener.
 */
package com.solbenix.store.http;

import android.content.Intent;
import android.net.ParseException;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonParseException;
import com.solbenix.store.activity.LoginActivity;
import com.solbenix.store.constant.Constant;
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

public class ApiObserver<T> implements Observer<T> {

    private final OnResponseListener<T> listener;

    public ApiObserver(OnResponseListener<T> listener) {
        this.listener = listener;
    }

    @Override public void onSubscribe(Disposable d) {
    }

    /**
     * A value that is not a BaseResponse goes straight to the listener. A BaseResponse is judged
     * by its own code field, not by the HTTP status.
     */
    @Override public void onNext(T t) {
        if (listener == null) return;
        if (t instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) t;
            if ("200".equals(response.getCode())) {
                listener.onNext(t);
            } else {
                // An empty code maps to 0 and a numeric one is parsed. For example, "20011"
                // becomes 20011 and takes the login branch in onError.
                int errorCode = TextUtils.isEmpty(response.getCode()) ? 0 : Integer.valueOf(response.getCode());
                onError(new ApiException(response.getMsg(),errorCode));
            }
        } else {
            listener.onNext(t);
        }
    }

    /**
     * The toast shows the incoming message before any mapping, so the user sees the raw text even
     * when the listener gets a replaced one.
     */
    @Override public void onError(Throwable e) {
        KLog.e("TAG","onError() --> "+e.getMessage());
        ToastUtils.showLongToast(e.getMessage());
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            switch (exception.getErrorCode()) {
                case ApiException.ERROR.CODE_404:
                case ApiException.ERROR.CODE_425:
                case ApiException.ERROR.CODE_500:
                    ApiException serverError = new ApiException(e, exception.getErrorCode());
                    serverError.setErrorMsg("系统维护中");
                    listener.onError(serverError);
                    break;
                case ApiException.ERROR.CODE_504:
                    ApiException apiException = new ApiException(e, ApiException.ERROR.CODE_504);
                    apiException.setErrorMsg("当前网络不可用，请检查你的网络设置。");
                    listener.onError(apiException);
                    break;
                // These codes end handling here: the listener gets no onError call, so code
                // waiting on it receives nothing.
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
                // Keeps the server message unchanged, even when it is longer than the default
                // branch allows.
                case 2550:
                    ApiException verbatim = new ApiException(e, exception.getErrorCode());
                    verbatim.setErrorMsg(exception.getMessage());
                    listener.onError(verbatim);
                    break;
                default:
                    ApiException wrapped = new ApiException(e, exception.getErrorCode());
                    // A message that is empty or longer than 50 characters is replaced by the
                    // fixed maintenance text. For example, a 60-character server message never
                    // reaches the listener.
                    if (TextUtils.isEmpty(exception.getMessage()) || exception.getMessage().length() > 50){
                        wrapped.setErrorMsg("系统维护中");
                    }else {
                        wrapped.setErrorMsg(exception.getMessage());
                    }
                    listener.onError(wrapped);
                    break;
            }

        }else if (e instanceof UnknownHostException){
            ApiException apiException = new ApiException(e, 500);
            apiException.setErrorMsg("当前网络不可用，请检查你的网络设置");
            listener.onError(apiException);
        }else if  (e instanceof RuntimeException) {
            ApiException apiException = new ApiException(e, 500);
            if (TextUtils.isEmpty(e.getMessage())){
                apiException.setErrorMsg("系统维护中");
            } else {
                apiException.setErrorMsg(e.getMessage());
            }
            listener.onError(apiException);
        } else if (e instanceof ConnectException) {
            ApiException apiException = new ApiException(e,500);
            apiException.setErrorMsg("连接失败");
            listener.onError(apiException);
        } else if (e instanceof TimeoutException
                || e instanceof SocketTimeoutException) {
            ApiException apiException = new ApiException(e, 500);
            apiException.setErrorMsg("连接超时");
            listener.onError(apiException);
        } else if (e instanceof HttpException) {
            ApiException apiException = new ApiException(e, 500);
            apiException.setErrorMsg("系统维护中");
            listener.onError(apiException);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ApiException apiException = new ApiException(e, 500);
            apiException.setErrorMsg("解析异常");
            listener.onError(apiException);
        } else if (e instanceof SSLHandshakeException) {
            ApiException apiException = new ApiException(e, 500);
            apiException.setErrorMsg("您的网络不安全，请切换网络重试");
            listener.onError(apiException);
        }else {
            ApiException apiException = new ApiException(e, 500);
            apiException.setErrorMsg("未知错误");
            listener.onError(apiException);
        }

    }

    /**
     * Clears user data inside the Observable. On emission it navigates to the "/activity/login"
     * route with CLEAR_TOP and SINGLE_TOP flags and a "from" extra. Finishing every activity
     * except LoginActivity is called as soon as subscribe returns, without waiting for that
     * navigation.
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
     * Returns false only when the top of AppManager's activity stack has the simple name
     * SureOrderV2Activity or AccountManageActivity, compared ignoring case. An empty stack returns
     * true.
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

    @Override public void onComplete() {
    }
}
