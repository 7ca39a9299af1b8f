/*
 * Sends no requests; its only work is forwarding reload to the view's onReLoad when a view is
 * attached.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.PlayHistoryActivity;
import com.solbenix.store.base.XPresent;

public class PlayHistoryPresenter extends XPresent<PlayHistoryActivity> {

    @Override
    public void reload() {
        if (getV() == null) return;
        getV().onReLoad();
    }
}
