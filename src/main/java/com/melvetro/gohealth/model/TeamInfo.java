/*
 * Describes one team entry with its id, name, picture url, teamPeople and creation time, each kept
 * as a string with a getter only, so any numeric use of teamPeople needs parsing first.
 */
package com.melvetro.gohealth.model;

/**
 * A team the user belongs to.
 */
public class TeamInfo {
    String teamId;
    String teamName;
    String url;
    String teamPeople;
    String createTime;

    public String getTeamId() {
        return this.teamId;
    }

    public String getTeamName() {
        return this.teamName;
    }

    public String getUrl() {
        return this.url;
    }

    public String getTeamPeople() {
        return this.teamPeople;
    }

    public String getCreateTime() {
        return this.createTime;
    }
}
