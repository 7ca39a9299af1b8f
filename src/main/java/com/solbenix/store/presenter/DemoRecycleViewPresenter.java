/*
 * Keeps a page counter for DemoRecycleViewActivity and forwards reload to the view's onReLoad.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.DemoRecycleViewActivity;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.constant.Constant;

public class DemoRecycleViewPresenter extends XPresent<DemoRecycleViewActivity> {

    private int pageNo = 1;
    private int pageSize = Constant.PAGER_SIZE;

    @Override
    public void reload() {
        if (getV() == null) return;
        getV().onReLoad();
    }

    /**
     * Only changes pageNo: refresh resets it to 1, and any other call adds one. No request is made
     * here.
     */
    public void requestGetChargePointsConfig(boolean refresh) {
        if (refresh) pageNo = 1;
        else pageNo++;
    }
}
