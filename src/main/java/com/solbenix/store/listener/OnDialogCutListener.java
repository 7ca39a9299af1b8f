/*
 * Confirm callback that carries a url, an int type and a float array.
 */
package com.solbenix.store.listener;

public interface OnDialogCutListener {

    void onSure(String url,int type,float[] wh);
}
