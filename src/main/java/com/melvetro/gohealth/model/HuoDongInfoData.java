/*
 * Four String fields with getters only, none converted here. createTime stays an unparsed string,
 * so any sorting or formatting by date happens in the readers.
 */
package com.melvetro.gohealth.model;

/**
 * One of the user's activities in the activity lists.
 */
public class HuoDongInfoData {
    String activityId;
    String title;
    String url;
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

    public String getCreateTime() {
        return this.createTime;
    }
}
