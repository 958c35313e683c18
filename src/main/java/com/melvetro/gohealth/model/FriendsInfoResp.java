/*
 * Response wrapper whose result is a FriendsInfoResult holding ranking rows and myRank.
 */
package com.melvetro.gohealth.model;

public class FriendsInfoResp extends BaseHttpCallResp {
    FriendsInfoResult result;

    public FriendsInfoResult getResult() {
        return this.result;
    }

    public void setResult(FriendsInfoResult result) {
        this.result = result;
    }
}
