/*
 * Four String fields with getters only. title, createTime and source sit beside the HTML content,
 * and createTime stays a string.
 */
package com.melvetro.gohealth.model;

/**
 * A team news item; content is HTML.
 */
public class GroupDetailInfo {
    String title;
    String createTime;
    String source;
    String content;

    public String getTitle() {
        return this.title;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getSource() {
        return this.source;
    }

    public String getContent() {
        return this.content;
    }
}
