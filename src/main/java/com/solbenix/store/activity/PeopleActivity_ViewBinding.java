/*
 * Binds PeopleActivity's seven view fields from a root view and sends clicks on the back icon, the
 * avatar row and the save button to onViewClicked. The three clickable views are also kept here,
 * so unbind can detach their listeners after clearing the activity's fields. A binding is
 * single-use: unbind nulls the target and throws if called again.
 */
package com.solbenix.store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.view.RoundImageView;

public class PeopleActivity_ViewBinding implements Unbinder {

    private PeopleActivity target;
    private View ivBackView;
    private View llHeardView;
    private View tvSaveView;
    @UiThread
    public PeopleActivity_ViewBinding(PeopleActivity target) {
        // The default root is the window's decor view, so the content layout must be in place
        // before this is built.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PeopleActivity_ViewBinding(final PeopleActivity target, View source) {
        this.target = target;
        target.mMsvView = Utils.findRequiredViewAsType(source, R.id.msv_view, "field 'mMsvView'", MultipleStatusView.class);
        target.mSrlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'mSrlView'", SwipeRefreshLayout.class);
        View view;
        // One lookup serves both the field and the click handler. findRequiredView fails if the id
        // is missing, castView then checks the type, and the quoted text names both uses in any
        // error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        // Each listener captures the final target parameter rather than this.target, so it still
        // reaches the activity until unbind removes it.
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are fetched and type-checked in a single step.
        target.mRivHeard = Utils.findRequiredViewAsType(source, R.id.riv_heard, "field 'mRivHeard'", RoundImageView.class);
        View llHeard;
        llHeard = Utils.findRequiredView(source, R.id.ll_heard, "field 'mLlHeard' and method 'onViewClicked'");
        target.mLlHeard = Utils.castView(llHeard, R.id.ll_heard, "field 'mLlHeard'", LinearLayout.class);
        llHeardView = llHeard;
        llHeardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        View tvSave;
        tvSave = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
        target.mTvSave = Utils.castView(tvSave, R.id.tv_save, "field 'mTvSave'", TextView.class);
        tvSaveView = tvSave;
        tvSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PeopleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind hit the exception above.
        this.target = null;

        target.mMsvView = null;
        target.mSrlView = null;
        target.mIvBack = null;
        target.mRivHeard = null;
        target.mLlHeard = null;
        target.mEtName = null;
        target.mTvSave = null;

        // Without removing these listeners, the views would keep references to the activity
        // through their anonymous listeners.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llHeardView.setOnClickListener(null);
        llHeardView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
