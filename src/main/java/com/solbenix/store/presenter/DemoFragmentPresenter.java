/*
 * Forwards reload to DemoFragment's onRefresh when a view is attached.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.base.XPresent;
import com.solbenix.store.fragment.DemoFragment;

public class DemoFragmentPresenter extends XPresent<DemoFragment> {

    @Override
    public void reload() {
        if (getV() == null) return;
        getV().onRefresh();
    }
}
