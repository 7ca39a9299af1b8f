/*
 * Confirm callback that carries a cropped image as Base64, its top edge and the crop coordinates.
 */
package com.solbenix.store.listener;

public interface OnDialogCutListener {

    void onSure(String imageBase64,int top,float[] cutArr);
}
