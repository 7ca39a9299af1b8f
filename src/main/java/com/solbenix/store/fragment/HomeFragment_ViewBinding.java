/*
 * Connects HomeFragment's eight view fields to the inflated layout and routes clicks on five of
 * those views to its onViewClicked. The constructor resolves each required id and casts it to the
 * field's type, throwing if a view is missing or of the wrong type. The five clickable views are
 * also kept in private fields. unbind reverses all of this once: it nulls the target reference,
 * the fragment fields and the click listeners, and a second call throws.
 */
package com.solbenix.store.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Kept so unbind can detach the listeners, because by then the fragment's own fields have been
     * nulled and cannot be used for that.
     */
    private View flMessageClickTarget;
    private View llCameraClickTarget;
    private View llFaceClickTarget;
    private View llScreenClickTarget;
    private View llSameClickTarget;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        View view;
        target.mMsvView = Utils.findRequiredViewAsType(source, R.id.msv_view, "field 'mMsvView'", MultipleStatusView.class);
        target.mSrlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'mSrlView'", SwipeRefreshLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        // One lookup serves both the field and the click binding, so the failure message names
        // both.
        view = Utils.findRequiredView(source, R.id.fl_message, "field 'mFlMessage' and method 'onViewClicked'");
        target.mFlMessage = Utils.castView(view, R.id.fl_message, "field 'mFlMessage'", FrameLayout.class);
        flMessageClickTarget = view;
        // DebouncingOnClickListener filters a rapid repeat click before doClick forwards the view
        // to onViewClicked, which applies its own FastClickHelper check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_camera, "field 'mLlCamera' and method 'onViewClicked'");
        target.mLlCamera = Utils.castView(view, R.id.ll_camera, "field 'mLlCamera'", LinearLayout.class);
        llCameraClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_face, "field 'mLlFace' and method 'onViewClicked'");
        target.mLlFace = Utils.castView(view, R.id.ll_face, "field 'mLlFace'", LinearLayout.class);
        llFaceClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_screen, "field 'mLlScreen' and method 'onViewClicked'");
        target.mLlScreen = Utils.castView(view, R.id.ll_screen, "field 'mLlScreen'", LinearLayout.class);
        llScreenClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_same, "field 'mLlSame' and method 'onViewClicked'");
        target.mLlSame = Utils.castView(view, R.id.ll_same, "field 'mLlSame'", LinearLayout.class);
        llSameClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Reading target into a local first lets the method detect a repeat call and still clear
        // the fragment's fields after the instance reference is dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMsvView = null;
        target.mSrlView = null;
        target.mBanner = null;
        target.mFlMessage = null;
        target.mLlCamera = null;
        target.mLlFace = null;
        target.mLlScreen = null;
        target.mLlSame = null;

        // Removing each listener takes the anonymous class, which captures target, off the view,
        // so the views no longer reference the fragment.
        flMessageClickTarget.setOnClickListener(null);
        flMessageClickTarget = null;
        llCameraClickTarget.setOnClickListener(null);
        llCameraClickTarget = null;
        llFaceClickTarget.setOnClickListener(null);
        llFaceClickTarget = null;
        llScreenClickTarget.setOnClickListener(null);
        llScreenClickTarget = null;
        llSameClickTarget.setOnClickListener(null);
        llSameClickTarget = null;
    }
}
