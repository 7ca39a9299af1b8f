/*
 * Binds DemoFragment's three view fields from a root view and clears them again. The constructor
 * looks up each id and checks its type, failing if a view is absent or of the wrong class. unbind
 * may run only once: it nulls target first, so a second call throws.
 */
package com.solbenix.store.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.view.HeaderBarView;

public class DemoFragment_ViewBinding implements Unbinder {
    private DemoFragment target;

    public DemoFragment_ViewBinding(DemoFragment target, View source) {
        this.target = target;

        target.mHbvView = Utils.findRequiredViewAsType(source, R.id.hbv_view, "field 'mHbvView'", HeaderBarView.class);
        target.mMsvView = Utils.findRequiredViewAsType(source, R.id.msv_view, "field 'mMsvView'", MultipleStatusView.class);
        target.mSrlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'mSrlView'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DemoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the null checks in showRefreshView are what guard a callback that
        // arrives late.
        target.mHbvView = null;
        target.mMsvView = null;
        target.mSrlView = null;
    }
}
