/*
 * Presenter bound to SameToneActivity; its reload only checks for an attached view and starts no
 * request.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.SameToneActivity;
import com.solbenix.store.base.XPresent;

public class SameTonePresenter extends XPresent<SameToneActivity> {

    @Override
    public void reload() {
        if (getV() == null) {
            return;
        }
    }
}
