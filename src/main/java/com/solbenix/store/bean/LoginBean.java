/*
 * What every login and register call returns: the access token that is then stored and sent.
 */
package com.solbenix.store.bean;

public class LoginBean {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
