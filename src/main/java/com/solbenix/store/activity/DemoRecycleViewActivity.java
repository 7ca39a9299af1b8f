/*
 * Template list screen that DemoRecycleViewPresenter is typed on: a screen built from it supplies
 * onReLoad, which the presenter's reload calls.
 */
package com.solbenix.store.activity;

import com.solbenix.store.base.XActivity;
import com.solbenix.store.presenter.DemoRecycleViewPresenter;

public abstract class DemoRecycleViewActivity extends XActivity<DemoRecycleViewPresenter> {

    public abstract void onReLoad();
}
