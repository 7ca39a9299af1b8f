/*
 * Binds four MainActivity fields from the window's decor view: a ViewPager2, a CommonTabLayout, a
 * MultipleStatusView and an ImageView. No click listeners are set. unbind nulls the fields and
 * throws if called a second time.
 */
package com.solbenix.store.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.flyco.tablayout.CommonTabLayout;
import com.solbenix.store.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each lookup fails during construction if the id is missing or the view has the wrong
        // type.
        target.mVpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'mVpView'", ViewPager2.class);
        target.mCtlView = Utils.findRequiredViewAsType(source, R.id.ctl_view, "field 'mCtlView'", CommonTabLayout.class);
        target.mMscView = Utils.findRequiredViewAsType(source, R.id.msc_view, "field 'mMscView'", MultipleStatusView.class);
        target.iv_view = Utils.findRequiredViewAsType(source, R.id.iv_view, "field 'iv_view'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A null target marks bindings that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVpView = null;
        target.mCtlView = null;
        target.mMscView = null;
        target.iv_view = null;
    }
}
