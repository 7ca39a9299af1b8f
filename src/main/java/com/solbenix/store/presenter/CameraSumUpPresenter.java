/*
 * Forwards reload to CameraSumUpActivity's onReLoad when a view is attached, and does nothing
 * else.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.CameraSumUpActivity;
import com.solbenix.store.base.XPresent;

public class CameraSumUpPresenter extends XPresent<CameraSumUpActivity> {

    @Override
    public void reload() {
        if (getV() == null) return;
        getV().onReLoad();
    }

}
