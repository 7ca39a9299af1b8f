// Stands in for com.classic.common.MultipleStatusView: a FrameLayout that shows its content
// children or one of its own loading / empty / error texts; a tap on a text goes to the
// view's OnClickListener (the screens set one to reload).
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MultipleStatusView extends FrameLayout {
    private TextView loading, empty, error;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        if (loading == null) loading = text("Loading…");
        show(loading);
    }

    public void showEmpty() {
        if (empty == null) empty = text("No data");
        show(empty);
    }

    public void showError() {
        if (error == null) error = text("Failed to load, tap to retry");
        show(error);
    }

    private TextView text(String s) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setGravity(Gravity.CENTER);
        t.setOnClickListener(v -> performClick());
        addView(t, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return t;
    }

    /** Shows only the given state view, or (state null) only the content children. */
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == loading || child == empty || child == error;
            child.setVisibility((state == null ? !isState : child == state) ? VISIBLE : GONE);
        }
    }
}
