/*
 * One page of notifications; records is empty or missing once paging has run out.
 */
package com.solbenix.store.bean;

import java.util.List;

public class MsgBean {

    private List<RecordsDTO> records;

    public List<RecordsDTO> getRecords() {
        return records;
    }

    /**
     * One notification. isRead is 0 while unread; initTime is in epoch milliseconds and detailUrl
     * is the page opened when the message is read.
     */
    public static class RecordsDTO {

        private String id;
        private String title;
        private String notificationDetail;
        private long initTime;
        private int isRead;
        private String detailUrl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getNotificationDetail() {
            return notificationDetail;
        }

        public long getInitTime() {
            return initTime;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public String getDetailUrl() {
            return detailUrl;
        }
    }
}
