/*
 * Eleven String fields with getters only, all filled from outside the class. Scores, grade and the
 * steps rate stay text, so any arithmetic needs a parse first. relation is a string too, so the
 * friend check is string equality with "1".
 */
package com.melvetro.gohealth.model;

/**
 * A person's profile and walking scores; relation "1" means already a friend.
 */
public class PeopleDetailInfo {
    String userid;
    String account;
    String nickname;
    String picturepath;
    String grade;
    String score;
    String description;
    String bestScore;
    String avgscore;
    String stepsRateStr;
    String relation;

    public String getUserid() {
        return this.userid;
    }

    public String getAccount() {
        return this.account;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPicturepath() {
        return this.picturepath;
    }

    public String getGrade() {
        return this.grade;
    }

    public String getScore() {
        return this.score;
    }

    public String getDescription() {
        return this.description;
    }

    public String getBestScore() {
        return this.bestScore;
    }

    public String getAvgscore() {
        return this.avgscore;
    }

    public String getStepsRateStr() {
        return this.stepsRateStr;
    }

    public String getRelation() {
        return this.relation;
    }
}
