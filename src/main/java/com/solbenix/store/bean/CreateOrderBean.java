/*
 * The checkout session the server creates; orderStr is handed unchanged to the payment SDK.
 */
package com.solbenix.store.bean;

public class CreateOrderBean {

    private String orderStr;

    public String getOrderStr() {
        return orderStr;
    }
}
