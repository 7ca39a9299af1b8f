/*
 * Throws an ApiException with the given message whenever an OkHttp response's status code is in
 * ApiException's intercept list; a null response is ignored.
 */
package com.solbenix.store.http;

import java.io.IOException;

import okhttp3.Response;

public class HttpCodeHandler {

    @SuppressWarnings("All")
    static public void handle(Response response, String msg) throws IOException{
        if (response == null) return;
        if (ApiException.intercept(response.code())){
            throw new ApiException(msg,response.code());
        }
    }

}
