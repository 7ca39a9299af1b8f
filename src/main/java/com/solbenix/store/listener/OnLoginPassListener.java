/*
 * Callback that delivers the account, area code and password for a password login.
 */
package com.solbenix.store.listener;

public interface OnLoginPassListener {

    void onLoginPass(String account, String areaCode, String password);
}
