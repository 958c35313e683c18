/*
 * Five String fields with getters only. startTime and endTime stay strings, so any ordering or
 * formatting of the dates happens in the code that reads them.
 */
package com.melvetro.gohealth.model;

/**
 * The introduction of an activity; content is HTML.
 */
public class HDXiangQing {
    String title;
    String group;
    String startTime;
    String endTime;
    String content;

    public String getTitle() {
        return this.title;
    }

    public String getGroup() {
        return this.group;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getContent() {
        return this.content;
    }
}
