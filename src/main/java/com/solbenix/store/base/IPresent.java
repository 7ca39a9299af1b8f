/*
 * Contract for a presenter: attach and detach a view, report attachment, and reload.
 */
package com.solbenix.store.base;

public interface IPresent<V> {
    void attachV(V v);

    void detachV();

    boolean hasV();

    void reload();

}
