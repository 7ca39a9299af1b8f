/*
 * Dialog callback that returns a string on confirm, or signals a cancel.
 */
package com.solbenix.store.listener;

public interface OnDialogStringListener {

    void onSure(String str);

    void onCancel();
}
