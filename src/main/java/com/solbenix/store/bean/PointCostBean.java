/*
 * One row of the point price list: a business name, its cost and the unit text shown after it.
 */
package com.solbenix.store.bean;

public class PointCostBean {

    private String businessName;
    private String cost;
    private String description;

    public String getBusinessName() {
        return businessName;
    }

    public String getCost() {
        return cost;
    }

    public String getDescription() {
        return description;
    }
}
