/*
 * Three string values, url, walkingTalent and luckyStar, exposed through getters only; nothing in
 * the class assigns them, so each stays null unless filled from outside.
 */
package com.melvetro.gohealth.model;

/**
 * A team's header picture and the names of its walking talent and lucky star.
 */
public class TeamTopInfo {
    String url;
    String walkingTalent;
    String luckyStar;

    public String getUrl() {
        return this.url;
    }

    public String getWalkingTalent() {
        return this.walkingTalent;
    }

    public String getLuckyStar() {
        return this.luckyStar;
    }
}
