/*
 * Wraps one mutable flag, isShowLoading, which is set at construction and can be changed later
 * through its setter.
 */
package com.solbenix.store.event;

public class RechargeEvent {
    private boolean isShowLoading;

    public RechargeEvent(boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }
}
