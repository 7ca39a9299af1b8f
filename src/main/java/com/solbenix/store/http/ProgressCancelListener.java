/*
 * Callback for cancelling an in-flight request; ProgressObserver implements it by disposing its
 * subscription.
 */
package com.solbenix.store.http;

/**
 * progress监听器，用于progress取消
 */

public interface ProgressCancelListener {

    void onCancelProgress();

}
