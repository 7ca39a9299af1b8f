/*
 * Login callbacks: submit the account, area code and code, or request a code.
 */
package com.solbenix.store.listener;

public interface OnLoginCodeListener {

    void onLoginCode(String account, String areaCode, String code);

    void onGetCode(String account, String areaCode);
}
