/*
 * One page of saved interpretations; records is empty or missing once paging has run out.
 */
package com.solbenix.store.bean;

import java.util.List;

public class TransHistoryBean {

    private List<RecordsDTO> records;

    public List<RecordsDTO> getRecords() {
        return records;
    }

    /**
     * One saved interpretation, also returned alone by getTranHistory. summaryStatus is 0 without
     * a summary, 1 while one is being made and 2 when summary holds it; initTime is in epoch
     * milliseconds. The summary status can be updated in place from a socket push.
     */
    public static class RecordsDTO {

        private String id;
        private String conversationId;
        private String transName;
        private long initTime;
        private int summaryStatus;
        private String summaryStatusName;
        private String summary;

        public String getId() {
            return id;
        }

        public String getConversationId() {
            return conversationId;
        }

        public String getTransName() {
            return transName;
        }

        public long getInitTime() {
            return initTime;
        }

        public int getSummaryStatus() {
            return summaryStatus;
        }

        public void setSummaryStatus(int summaryStatus) {
            this.summaryStatus = summaryStatus;
        }

        public String getSummaryStatusName() {
            return summaryStatusName;
        }

        public void setSummaryStatusName(String summaryStatusName) {
            this.summaryStatusName = summaryStatusName;
        }

        public String getSummary() {
            return summary;
        }
    }
}
