/*
 * Routes ButterKnife view binding by the runtime type of the object: an Activity, Dialog or View
 * is bound through the matching overload, and any other object gets Unbinder.EMPTY, which unbind
 * skips. The value bind returns is what later goes to unbind.
 */
package com.solbenix.store.base.kit;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * use the ButterKnife
 */
public class KnifeKit {
    public static Unbinder bind(Object target) {
        if (target instanceof Activity) {
            return ButterKnife.bind((Activity) target);
        }
        if (target instanceof Dialog) {
            return ButterKnife.bind((Dialog) target);
        }
        if (target instanceof View) {
            return ButterKnife.bind((View) target);
        }
        // Anything else binds nothing, and EMPTY still gives callers an Unbinder they can hold and
        // pass on.
        return Unbinder.EMPTY;
    }

    public static Unbinder bind(Object target, Object source) {
        if (source instanceof Activity) {
            return ButterKnife.bind(target, (Activity) source);
        }
        if (source instanceof Dialog) {
            return ButterKnife.bind(target, (Dialog) source);
        }
        if (source instanceof View) {
            return ButterKnife.bind(target, (View) source);
        }
        return Unbinder.EMPTY;
    }

    public static void unbind(Unbinder unbinder) {
        if (unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
    }
}
