/*
 * Holds one add-friend entry and has getters only. Nothing here sets the fields, so they are
 * filled from outside the class, and every value, steps included, stays a String.
 */
package com.melvetro.gohealth.model;

/**
 * A person in the add-friend lists; state "1" accepted, "2" refused, else a request still open.
 */
public class AddFriendInfo {
    String userid;
    String nickname;
    String picturepath;
    String steps;
    String state;

    public String getUserid() {
        return this.userid;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPicturepath() {
        return this.picturepath;
    }

    public String getSteps() {
        return this.steps;
    }

    public String getState() {
        return this.state;
    }
}
