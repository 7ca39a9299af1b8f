/*
 * Holds FaceToFaceActivity as its view; reload only checks whether a view is attached and does
 * nothing else.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.FaceToFaceActivity;
import com.solbenix.store.base.XPresent;

public class FaceToFacePresenter extends XPresent<FaceToFaceActivity> {

    @Override
    public void reload() {
        if (getV() == null) return;
    }
}
