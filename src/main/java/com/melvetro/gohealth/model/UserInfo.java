/*
 * Read-only view of the logged-in account: id, names, token, head picture url and mark are strings
 * with getters only, so the "0" check on mark is a text comparison, not a numeric one.
 */
package com.melvetro.gohealth.model;

/**
 * The logged-in user; mark "0" until the first-login data is saved.
 */
public class UserInfo {
    String id;
    String name;
    String nickName;
    String token;
    String headUrl;
    String mark;

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getToken() {
        return this.token;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public String getMark() {
        return this.mark;
    }
}
