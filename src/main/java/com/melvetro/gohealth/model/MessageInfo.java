/*
 * Three String fields with getters only; nothing here parses createTime or processes content.
 */
package com.melvetro.gohealth.model;

/**
 * A system message in full.
 */
public class MessageInfo {
    String title;
    String createTime;
    String content;

    public String getTitle() {
        return this.title;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getContent() {
        return this.content;
    }
}
