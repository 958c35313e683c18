/*
 * Wraps the team list one level deeper: the reply's result holds data, which is the actual list.
 */
package com.melvetro.gohealth.model;

/**
 * Reply whose result holds the team list.
 */
public class TeamInfoResp extends BaseHttpCallResp {
    TeamInfoResult result;

    public TeamInfoResult getResult() {
        return this.result;
    }
}
