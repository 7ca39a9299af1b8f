/*
 * Connects LoginActivity's @BindView fields and its @OnClick handler to the inflated layout. The
 * constructor looks up each required view by id, casts it into the matching activity field, and
 * gives seven clickable views a debouncing listener that forwards to onViewClicked. Those
 * clickable views are also kept in private fields so that unbind can detach their listeners.
 * unbind clears the activity's fields and these references, and it may be called only once.
 */
package com.solbenix.store.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenix.store.R;
import com.solbenix.store.view.LoginViewCode;
import com.solbenix.store.view.LoginViewPass;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value is how a second unbind is detected.
     */
    private LoginActivity target;

    /**
     * Held only so unbind can remove the listeners. tv_service and tv_private have no activity
     * field, so these are their only references here.
     */
    private View ivServiceView;
    private View ivLanguageView;
    private View llPassView;
    private View llCodeView;
    private View ivWechatView;
    private View tvServiceView;
    private View tvPrivateView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so every bound id must exist in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing. The description string names the field
        // and the method so the error message identifies them.
        view = Utils.findRequiredView(source, R.id.iv_service, "field 'mIvService' and method 'onViewClicked'");
        // castView fails with the same description if the view is not an ImageView.
        target.mIvService = Utils.castView(view, R.id.iv_service, "field 'mIvService'", ImageView.class);
        ivServiceView = view;
        // A DebouncingOnClickListener drops a click that arrives before the main thread has run the
        // re-enable posted by the previous click, so two clicks in one frame run onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_language, "field 'mIvLanguage' and method 'onViewClicked'");
        target.mIvLanguage = Utils.castView(view, R.id.iv_language, "field 'mIvLanguage'", ImageView.class);
        ivLanguageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are found and cast in one call. view_pass and view_code are
        // kept as plain View because only their visibility changes.
        target.mTvPass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'mTvPass'", TextView.class);
        target.mViewPass = Utils.findRequiredView(source, R.id.view_pass, "field 'mViewPass'");
        view = Utils.findRequiredView(source, R.id.ll_pass, "field 'mLlPass' and method 'onViewClicked'");
        target.mLlPass = Utils.castView(view, R.id.ll_pass, "field 'mLlPass'", LinearLayout.class);
        llPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
        target.mViewCode = Utils.findRequiredView(source, R.id.view_code, "field 'mViewCode'");
        view = Utils.findRequiredView(source, R.id.ll_code, "field 'mLlCode' and method 'onViewClicked'");
        target.mLlCode = Utils.castView(view, R.id.ll_code, "field 'mLlCode'", LinearLayout.class);
        llCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mCbView = Utils.findRequiredViewAsType(source, R.id.cb_view, "field 'mCbView'", CheckBox.class);
        target.mLvcPass = Utils.findRequiredViewAsType(source, R.id.lvc_pass, "field 'mLvcPass'", LoginViewPass.class);
        target.mLvcCode = Utils.findRequiredViewAsType(source, R.id.lvc_code, "field 'mLvcCode'", LoginViewCode.class);
        view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'mIvWechat' and method 'onViewClicked'");
        target.mIvWechat = Utils.castView(view, R.id.iv_wechat, "field 'mIvWechat'", ImageView.class);
        ivWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_service is bound for clicks only, which is why no activity field is assigned.
        view = Utils.findRequiredView(source, R.id.tv_service, "method 'onViewClicked'");
        tvServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_private, "method 'onViewClicked'");
        tvPrivateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call fails instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding onto the views after unbinding.
        target.mIvService = null;
        target.mIvLanguage = null;
        target.mTvPass = null;
        target.mViewPass = null;
        target.mLlPass = null;
        target.mTvCode = null;
        target.mViewCode = null;
        target.mLlCode = null;
        target.mCbView = null;
        target.mLvcPass = null;
        target.mLvcCode = null;
        target.mIvWechat = null;

        // Each listener is removed before its reference is dropped; after the field is nulled, the
        // view could no longer be reached to detach it.
        ivServiceView.setOnClickListener(null);
        ivServiceView = null;
        ivLanguageView.setOnClickListener(null);
        ivLanguageView = null;
        llPassView.setOnClickListener(null);
        llPassView = null;
        llCodeView.setOnClickListener(null);
        llCodeView = null;
        ivWechatView.setOnClickListener(null);
        ivWechatView = null;
        tvServiceView.setOnClickListener(null);
        tvServiceView = null;
        tvPrivateView.setOnClickListener(null);
        tvPrivateView = null;
    }
}
