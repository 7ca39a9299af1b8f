/*
 * One membership package on sale, grouped on screen by packageType, with the benefits listed in
 * descriptionList. select is kept only on the device, for the option the user picked.
 */
package com.solbenix.store.bean;

import java.util.List;

public class VipDetailsBean {

    private int id;
    private String name;
    private int packageType;
    private String priceIntervalName;
    private String amount;
    private String historyAmount;
    private List<DescriptionListDTO> descriptionList;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPackageType() {
        return packageType;
    }

    public String getPriceIntervalName() {
        return priceIntervalName;
    }

    public String getAmount() {
        return amount;
    }

    public String getHistoryAmount() {
        return historyAmount;
    }

    public List<DescriptionListDTO> getDescriptionList() {
        return descriptionList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * One benefit line: its text and an icon URL.
     */
    public static class DescriptionListDTO {

        private String message;
        private String icon;

        public String getMessage() {
            return message;
        }

        public String getIcon() {
            return icon;
        }
    }
}
