/*
 * A tab label and the drawable resource id of its icon.
 */
package com.solbenix.store.bean;

public class TabBean {

    private String name;
    private int icon;

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
