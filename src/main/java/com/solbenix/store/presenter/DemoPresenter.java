/*
 * Forwards reload to DemoActivity's onReLoad when a view is attached.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.DemoActivity;
import com.solbenix.store.base.XPresent;

public class DemoPresenter extends XPresent<DemoActivity> {

    @Override
    public void reload() {
        if (getV() == null) return;
        getV().onReLoad();
    }
}
