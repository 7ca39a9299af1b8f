/*
 * One page of recharge orders; records is empty or missing once paging has run out.
 */
package com.solbenix.store.bean;

import java.util.List;

public class OrderListBean {

    private List<RecordsDTO> records;

    public List<RecordsDTO> getRecords() {
        return records;
    }

    /**
     * One order. status is 1 awaiting payment, 2 paid or 3 cancelled; endTime is in epoch
     * milliseconds.
     */
    public static class RecordsDTO {

        private String description;
        private String price;
        private long endTime;
        private int status;

        public String getDescription() {
            return description;
        }

        public String getPrice() {
            return price;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getStatus() {
            return status;
        }
    }
}
