/*
 * Binds the register screen's views to the fields of a RegisterActivity with ButterKnife and sends
 * their clicks to the activity. The constructor looks up each view by id under a root view, stores
 * it in the activity's field and, for clickable views, installs a listener that calls the
 * activity's single onViewClicked method. unbind reverses this: it clears the activity's fields,
 * then removes each listener. The constructor must run before the fields are used, and unbind may
 * run only once.
 */
package com.solbenix.store.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbenix.store.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, so a null value marks a binding that has
     * already been released.
     */
    private RegisterActivity target;
    /**
     * The clickable views are kept here as well as in the activity so that unbind can still reach
     * them to remove their listeners after the activity's fields are nulled.
     */
    private View viewIvBack;
    private View viewTvGetCode;
    private View viewIvEye;
    private View viewIvEyeAgain;
    private View viewTvRegister;
    private View viewTvPrivate;
    private View viewTvService;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing; the description text names the field and
        // the click method so the error shows which binding broke.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        // castView checks that the found view really is an ImageView before the assignment, and
        // fails with the same kind of named message if it is not.
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // All seven clickable views call the same onViewClicked(v), so that method must tell them
        // apart, most likely by v's id. The debouncing listener drops a repeat click that arrives
        // before it re-enables itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling use findRequiredViewAsType, which finds and casts in one
        // step; no copy is kept here because there is no listener to remove later.
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
        target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
        viewTvGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_eye, "field 'mIvEye' and method 'onViewClicked'");
        target.mIvEye = Utils.castView(view, R.id.iv_eye, "field 'mIvEye'", ImageView.class);
        viewIvEye = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtPassAgain = Utils.findRequiredViewAsType(source, R.id.et_pass_again, "field 'mEtPassAgain'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_eye_again, "field 'mIvEyeAgain' and method 'onViewClicked'");
        target.mIvEyeAgain = Utils.castView(view, R.id.iv_eye_again, "field 'mIvEyeAgain'", ImageView.class);
        viewIvEyeAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onViewClicked'");
        target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
        viewTvRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtInvite = Utils.findRequiredViewAsType(source, R.id.et_invite, "field 'mEtInvite'", EditText.class);
        target.mLlPhoneType = Utils.findRequiredViewAsType(source, R.id.ll_phone_type, "field 'mLlPhoneType'", LinearLayout.class);
        target.mLlPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLlPhone'", LinearLayout.class);
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
        target.mLlEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'mLlEmail'", LinearLayout.class);
        // The checkbox is bound only as a field; its checked state is read by the activity, not
        // reported through onViewClicked.
        target.mCbView = Utils.findRequiredViewAsType(source, R.id.cb_view, "field 'mCbView'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_private, "field 'mTvPrivate' and method 'onViewClicked'");
        target.mTvPrivate = Utils.castView(view, R.id.tv_private, "field 'mTvPrivate'", TextView.class);
        viewTvPrivate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service, "field 'mTvService' and method 'onViewClicked'");
        target.mTvService = Utils.castView(view, R.id.tv_service, "field 'mTvService'", TextView.class);
        viewTvService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second call to unbind fails here instead of dereferencing the already-nulled view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields releases its references to the view tree.
        target.mIvBack = null;
        target.mEtPhone = null;
        target.mEtCode = null;
        target.mTvGetCode = null;
        target.mEtPass = null;
        target.mIvEye = null;
        target.mEtPassAgain = null;
        target.mIvEyeAgain = null;
        target.mTvRegister = null;
        target.mEtInvite = null;
        target.mLlPhoneType = null;
        target.mLlPhone = null;
        target.mEtEmail = null;
        target.mLlEmail = null;
        target.mCbView = null;
        target.mTvPrivate = null;
        target.mTvService = null;

        // Each anonymous listener holds the final target, so clearing listeners stops the views
        // from keeping the activity reachable after it is unbound.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvGetCode.setOnClickListener(null);
        viewTvGetCode = null;
        viewIvEye.setOnClickListener(null);
        viewIvEye = null;
        viewIvEyeAgain.setOnClickListener(null);
        viewIvEyeAgain = null;
        viewTvRegister.setOnClickListener(null);
        viewTvRegister = null;
        viewTvPrivate.setOnClickListener(null);
        viewTvPrivate = null;
        viewTvService.setOnClickListener(null);
        viewTvService = null;
    }
}
