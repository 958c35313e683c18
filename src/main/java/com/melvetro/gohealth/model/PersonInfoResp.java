/*
 * Response wrapper whose result is a PersonInfoResult with teamRankVos rows and myRank.
 */
package com.melvetro.gohealth.model;

public class PersonInfoResp extends BaseHttpCallResp {
    PersonInfoResult result;

    public PersonInfoResult getResult() {
        return this.result;
    }

    public void setResult(PersonInfoResult result) {
        this.result = result;
    }
}
