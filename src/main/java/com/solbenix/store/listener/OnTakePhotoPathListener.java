/*
 * Callback that delivers a photo path string to the implementer.
 */
package com.solbenix.store.listener;

public interface OnTakePhotoPathListener {

    void onTakePhotoPathListener(String path);
}
