package com.solbenix.store.http;

/**
 * 网络请求响应回调
 */
public interface OnResponseListener<T> {
    /**
     * 响应正常数据回调
     * @param t 和Response对应的实体类，由泛型而定
     *
     */
    void onNext(T t);
    /**
     * 响应异常回调
     * @param e 异常
     */
    void onError(ApiException e);
}
