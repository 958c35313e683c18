/*
 * Ranking payload that pairs the list of HDPaiMingData rows in activityRankBean with myRank, held
 * as a string. HDPaiMingResp carries it as its result.
 */
package com.melvetro.gohealth.model;

import java.util.List;

public class HDPaiMing {
    List<HDPaiMingData> activityRankBean;
    String myRank;

    public String getMyRank() {
        return this.myRank;
    }

    public void setMyRank(String myRank) {
        this.myRank = myRank;
    }

    public List<HDPaiMingData> getActivityRankBean() {
        return this.activityRankBean;
    }

    public void setActivityRankBean(List<HDPaiMingData> activityRankBean) {
        this.activityRankBean = activityRankBean;
    }
}
