/*
 * Single callback with no arguments, declared under the name OnDismissListener.
 */
package com.solbenix.store.listener;

public interface OnDismissListener {

    void OnDismissListener();
}
