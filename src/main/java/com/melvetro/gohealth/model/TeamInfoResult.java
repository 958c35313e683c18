/*
 * Middle layer between TeamInfoResp and the teams; getData returns null when data was never
 * filled.
 */
package com.melvetro.gohealth.model;

import java.util.List;

/**
 * The list of teams under result.data.
 */
public class TeamInfoResult {
    List<TeamInfo> data;

    public List<TeamInfo> getData() {
        return this.data;
    }
}
