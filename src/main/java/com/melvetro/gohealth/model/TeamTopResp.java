/*
 * Reply whose result is a single TeamTopInfo object, not a list, unlike the team list reply.
 */
package com.melvetro.gohealth.model;

/**
 * Reply whose result is the team header.
 */
public class TeamTopResp extends BaseHttpCallResp {
    TeamTopInfo result;

    public TeamTopInfo getResult() {
        return this.result;
    }
}
