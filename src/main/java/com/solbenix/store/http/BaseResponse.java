/*
 * The server's envelope: code is a string of digits ("200" is success), msg a message, data the
 * payload.
 */
package com.solbenix.store.http;

public class BaseResponse<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
