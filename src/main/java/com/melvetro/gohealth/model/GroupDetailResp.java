/*
 * Response wrapper whose result is a single GroupDetailInfo object, null until set.
 */
package com.melvetro.gohealth.model;

public class GroupDetailResp extends BaseHttpCallResp {
    GroupDetailInfo result;

    public GroupDetailInfo getResult() {
        return this.result;
    }

    public void setResult(GroupDetailInfo result) {
        this.result = result;
    }
}
