/*
 * Carries a numeric response code and an optional message for failed API calls, and decides which
 * HTTP status codes count as failures. HttpCodeHandler asks intercept whether a status is in the
 * fixed list and, if so, throws this type with that code. ApiObserver and ProgressObserver then
 * read getErrorCode to pick a user-facing message, which they attach with setErrorMsg on a new
 * wrapping instance.
 */
package com.solbenix.store.http;

import android.text.TextUtils;

import java.io.IOException;

/**
 * 接口异常
 */
public class ApiException extends IOException {

    /**
     * 原始异常
     */
    private Throwable               exception;


    /**
     * 用于拦截处理的响应码，命中时由 {@link HttpCodeHandler} 抛出 ApiException
     */
    private static int[]            INTERCEPT_CODE = new int[]{204,401,403,426,422,500,200,502,425,504,404};
    /**
     * Holds the codes the observers switch on. Because they are compile-time constants, they are
     * read as ApiException.ERROR.CODE_x without any instance of this inner class.
     */
    public class ERROR {

        private static final int CODE_MOCK    = 503;

        public static final int CODE_200    = 200;

        public static final int CODE_404    = 404;

        public static final int CODE_2010    = 2010;

        public static final int CODE_204    = 204;

        public static final int CODE_401    = 401;

        public static final int CODE_403    = 403;

        public static final int CODE_422    = 422;

        public static final int CODE_425    = 425;

        public static final int CODE_426    = 426;

        /**
         * 系统错误
         */
        public static final int CODE_500    = 500;

        public static final int CODE_502    = 502;

        /**
         * 网络不可用,gateway timeout
         */
        public static final int CODE_504    = 504;
    }

    /**
     * 接口响应码对应的错误消息，如果不为空，则优先级比消息码对应的高
     */
    private String errorMsg;

    /**
     * 接口响应码
     */
    private int errorCode;

    public ApiException(Throwable exception, int resultCode){
        this.exception = exception;
        this.errorCode = resultCode;
    }

    public ApiException(String errorMsg, int resultCode){
        this.errorMsg = errorMsg;
        this.errorCode = resultCode;
    }

    public ApiException(int errorCode){
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg){
        this.errorMsg = errorMsg;
    }

    /**
     * None of the constructors passes a message to IOException. So when errorMsg is null or empty,
     * this returns the superclass message, which stays null.
     */
    @Override
    public String getMessage() {
        return TextUtils.isEmpty(errorMsg)?super.getMessage():errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Scans INTERCEPT_CODE in order. For example, 404 or 200 returns true and 301 returns false.
     */
    public static boolean intercept(int errorCode){
        for (int interceptCode : INTERCEPT_CODE) {
            if (interceptCode == errorCode){
                return true;
            }
        }
        return false;
    }

}
