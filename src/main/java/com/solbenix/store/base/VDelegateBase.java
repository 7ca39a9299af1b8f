/*
 * Default VDelegate: visibility helpers and toasts for an activity or fragment.
 */
package com.solbenix.store.base;

import android.content.Context;
import android.view.View;

import com.solbenix.store.utils.ToastUtils;

public class VDelegateBase implements VDelegate {

    private Context context;

    /**
     * The constructor is private, so instances only come from create.
     */
    private VDelegateBase(Context context) {
        this.context = context;
    }

    public static VDelegate create(Context context) {
        return new VDelegateBase(context);
    }

    @Override
    public void visible(boolean flag, View view) {
        // A false flag does nothing rather than hiding the view. For example, visible(false, v)
        // leaves v as it was.
        if (flag) view.setVisibility(View.VISIBLE);
    }

    @Override
    public void gone(boolean flag, View view) {
        // Likewise, gone(false, v) leaves v unchanged.
        if (flag) view.setVisibility(View.GONE);
    }

    @Override
    public void inVisible(View view) {
        // INVISIBLE hides the view but keeps its layout space, unlike gone.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void toastShort(String msg) {
        // Toasts go through ToastUtils, not the stored context.
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void toastLong(String msg) {
        ToastUtils.showLongToast(msg);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        // Drops the context reference. resume and pause are empty, so this is the only lifecycle
        // step with an effect.
        context = null;
    }
}
