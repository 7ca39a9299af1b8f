/*
 * Looks up the views that MessageActivity keeps as fields inside a given root view, stores them in
 * those fields, and routes clicks on the back button to onViewClicked. unbind reverses this and
 * may run only once per binding.
 */
package com.solbenix.store.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;

public class MessageActivity_ViewBinding implements Unbinder {

    private MessageActivity target;
    private View ivBackView;
    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target) {
        // When no root is given, the activity window's decor view is searched, so the layout must
        // already be set on the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageActivity_ViewBinding(final MessageActivity target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the quoted field if the id is absent or the view
        // has another type.
        target.mRvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'mRvView'", RecyclerView.class);
        target.mMsvView = Utils.findRequiredViewAsType(source, R.id.msv_view, "field 'mMsvView'", MultipleStatusView.class);
        target.mSrlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'mSrlView'", SwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageActivity target = this.target;
        // A second unbind is refused rather than silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvView = null;
        target.mMsvView = null;
        target.mSrlView = null;

        // Removing the listener drops the view's reference to the activity, which the anonymous
        // listener captured.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
