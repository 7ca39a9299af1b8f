/*
 * Template screen that DemoPresenter is typed on: a screen built from it supplies onReLoad, which
 * the presenter's reload calls.
 */
package com.solbenix.store.activity;

import com.solbenix.store.base.XActivity;
import com.solbenix.store.presenter.DemoPresenter;

public abstract class DemoActivity extends XActivity<DemoPresenter> {

    public abstract void onReLoad();
}
