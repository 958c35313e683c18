/*
 * Ranking payload: a list of PersonInfo rows in friendRankVos plus myRank held as a string.
 * Callers must parse myRank before comparing it as a number.
 */
package com.melvetro.gohealth.model;

import java.util.List;

public class FriendsInfoResult {
    List<PersonInfo> friendRankVos;
    String myRank;

    public String getMyRank() {
        return this.myRank;
    }

    public void setMyRank(String myRank) {
        this.myRank = myRank;
    }

    public List<PersonInfo> getFriendRankVos() {
        return this.friendRankVos;
    }

    public void setFriendRankVos(List<PersonInfo> friendRankVos) {
        this.friendRankVos = friendRankVos;
    }
}
