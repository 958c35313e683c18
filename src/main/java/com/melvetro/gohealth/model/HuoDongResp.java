/*
 * Response wrapper whose result is a single HuoDongInfo object.
 */
package com.melvetro.gohealth.model;

public class HuoDongResp extends BaseHttpCallResp {
    HuoDongInfo result;

    public HuoDongInfo getResult() {
        return this.result;
    }

    public void setResult(HuoDongInfo result) {
        this.result = result;
    }
}
