/*
 * Response wrapper whose result is one HuoDongTitleDataInfo with actdistance, actplayday and
 * acttitle values.
 */
package com.melvetro.gohealth.model;

public class HuoDongTitleDataResp extends BaseHttpCallResp {
    HuoDongTitleDataInfo result;

    public HuoDongTitleDataInfo getResult() {
        return this.result;
    }

    public void setResult(HuoDongTitleDataInfo result) {
        this.result = result;
    }
}
