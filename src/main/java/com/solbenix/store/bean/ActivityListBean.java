/*
 * Holds one activity entry as three strings (an image URL, a web URL and an id) behind plain
 * accessors with no checks or defaults, so unset fields stay null.
 */
package com.solbenix.store.bean;

public class ActivityListBean {

    private String activityImageUrl;
    private String activityWebUrl;
    private String id;

    public String getActivityImageUrl() {
        return activityImageUrl;
    }

    public void setActivityImageUrl(String activityImageUrl) {
        this.activityImageUrl = activityImageUrl;
    }

    public String getActivityWebUrl() {
        return activityWebUrl;
    }

    public void setActivityWebUrl(String activityWebUrl) {
        this.activityWebUrl = activityWebUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
