/*
 * Four String fields with getters only; healthlevel is text, so the level shown is whatever string
 * the field holds.
 */
package com.melvetro.gohealth.model;

/**
 * A friend in the friend grid, with the health level shown as "Lv".
 */
public class FriendAllData {
    String userid;
    String nickname;
    String url;
    String healthlevel;

    public String getUserid() {
        return this.userid;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getUrl() {
        return this.url;
    }

    public String getHealthlevel() {
        return this.healthlevel;
    }
}
