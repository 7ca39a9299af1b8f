/*
 * Groups a named package type with its list of VipDetailsBean entries and a selection flag, which
 * starts false and changes only through setSelect.
 */
package com.solbenix.store.bean;

import java.util.ArrayList;
import java.util.List;

public class VipTypeBean {

    private String name;
    private int packageType;
    private boolean isSelect;
    private List<VipDetailsBean> vipDetailsBean = new ArrayList<>();

    public VipTypeBean(String name, int packageType, List<VipDetailsBean> vipDetailsBean) {
        this.name = name;
        this.packageType = packageType;
        // Keeps the caller's list by reference, replacing the field's initial empty list. Later
        // changes to that list show through getVipDetailsBean, and a null argument leaves the
        // field null.
        this.vipDetailsBean = vipDetailsBean;
    }

    public List<VipDetailsBean> getVipDetailsBean() {
        return vipDetailsBean;
    }

    public void setVipDetailsBean(List<VipDetailsBean> vipDetailsBean) {
        this.vipDetailsBean = vipDetailsBean;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
