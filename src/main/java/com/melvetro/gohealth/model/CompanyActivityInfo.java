/*
 * Holds one activity or news row with getters only. Every field, state and the times included, is
 * a String, so checking state means string equality with "0" or "1", not a number comparison.
 */
package com.melvetro.gohealth.model;

/**
 * A team activity or news item; state "0" not started, "1" running, else finished.
 */
public class CompanyActivityInfo {
    String activityId;
    String title;
    String url;
    String state;
    String startTime;
    String endTime;
    String createTime;

    public String getActivityId() {
        return this.activityId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public String getState() {
        return this.state;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getCreateTime() {
        return this.createTime;
    }
}
