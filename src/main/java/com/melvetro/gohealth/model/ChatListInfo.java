/*
 * Two Strings with getters only. There is no account field, so an entry is matched to its account
 * only by its position.
 */
package com.melvetro.gohealth.model;

/**
 * Nickname and avatar path of one chat account, in the order the accounts were asked for.
 */
public class ChatListInfo {
    String nickname;
    String picturepath;

    public String getNickname() {
        return this.nickname;
    }

    public String getPicturepath() {
        return this.picturepath;
    }
}
