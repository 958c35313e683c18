/*
 * Ranking payload extending BaseEntity: a list of PersonInfo rows in teamRankVos plus myRank held
 * as a string. It has the same shape as FriendsInfoResult, except for the list field's name and
 * the base class.
 */
package com.melvetro.gohealth.model;

import java.util.List;

public class PersonInfoResult extends BaseEntity {
    String myRank;
    List<PersonInfo> teamRankVos;

    public String getMyRank() {
        return this.myRank;
    }

    public void setMyRank(String myRank) {
        this.myRank = myRank;
    }

    public List<PersonInfo> getTeamRankVos() {
        return this.teamRankVos;
    }

    public void setTeamRankVos(List<PersonInfo> teamRankVos) {
        this.teamRankVos = teamRankVos;
    }
}
