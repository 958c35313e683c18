/*
 * Response wrapper whose result is a single PeopleDetailInfo object, null until set.
 */
package com.melvetro.gohealth.model;

public class PeopleInfoResp extends BaseHttpCallResp {
    PeopleDetailInfo result;

    public PeopleDetailInfo getResult() {
        return this.result;
    }

    public void setResult(PeopleDetailInfo result) {
        this.result = result;
    }
}
