/*
 * Carries one system message's id, title and creation time, all as strings; the class only has
 * getters and never assigns the fields itself.
 */
package com.melvetro.gohealth.model;

/**
 * A system message in the list.
 */
public class SettingNewsData {
    String messageId;
    String title;
    String createTime;

    public String getMessageId() {
        return this.messageId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getCreateTime() {
        return this.createTime;
    }
}
