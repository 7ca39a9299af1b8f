/*
 * Single callback with no arguments, onReTakeListener, for implementers to handle.
 */
package com.solbenix.store.listener;

public interface OnReTakeListener {

    void onReTakeListener();
}
