/*
 * Base presenter: holds its view weakly. getV is null before attachV and once detached; attachV
 * keeps the view as given, without a cast, so one presenter class can serve several views.
 */
package com.solbenix.store.base;

import java.lang.ref.WeakReference;

public class XPresent<V> implements IPresent<V> {

    private WeakReference<V> v;

    @Override
    public void attachV(V view) {
        v = new WeakReference<>(view);
    }

    @Override
    public void detachV() {
        if (v != null) {
            v.clear();
            v = null;
        }
    }

    protected V getV() {
        return v == null ? null : v.get();
    }

    @Override
    public boolean hasV() {
        return getV() != null;
    }

    @Override
    public void reload() {
    }
}
