/*
 * Three String fields with getters only; version stays text, so any check against another version
 * has to compare strings or parse them first.
 */
package com.melvetro.gohealth.model;

/**
 * The about text, the latest version name and its download url.
 */
public class SettingAbout {
    String version;
    String downUrl;
    String content;

    public String getVersion() {
        return this.version;
    }

    public String getDownUrl() {
        return this.downUrl;
    }

    public String getContent() {
        return this.content;
    }
}
