/*
 * Pairs a LanguageBean with an isSource flag; both are given to the constructor and stay mutable
 * through setters, so a reader sees whatever was last set.
 */
package com.solbenix.store.event;

import com.solbenix.store.bean.LanguageBean;

public class SelectLanguageEvent {
    private LanguageBean bean;
    private boolean isSource;

    public SelectLanguageEvent(LanguageBean bean, boolean isSource) {
        this.bean = bean;
        this.isSource = isSource;
    }

    public boolean isSource() {
        return isSource;
    }

    public void setSource(boolean source) {
        isSource = source;
    }

    public LanguageBean getBean() {
        return bean;
    }

    public void setBean(LanguageBean bean) {
        this.bean = bean;
    }
}
