/*
 * One page of point consumption records; records is empty or missing once paging has run out.
 */
package com.solbenix.store.bean;

import java.util.List;

public class ChargePointBean {

    private List<RecordsDTO> records;

    public List<RecordsDTO> getRecords() {
        return records;
    }

    /**
     * One consumption: what it was for, the points it cost, the balance left and its time in
     * epoch milliseconds.
     */
    public static class RecordsDTO {

        private String description;
        private String costPoints;
        private String currBalance;
        private long initTime;

        public String getDescription() {
            return description;
        }

        public String getCostPoints() {
            return costPoints;
        }

        public String getCurrBalance() {
            return currBalance;
        }

        public long getInitTime() {
            return initTime;
        }
    }
}
