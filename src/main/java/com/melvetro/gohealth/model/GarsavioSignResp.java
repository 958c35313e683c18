package com.melvetro.gohealth.model;

/**
 * Response whose result is a single GarsavioSign object, null until set.
 */
public class GarsavioSignResp extends BaseHttpCallResp {
    private GarsavioSign result;

    public GarsavioSign getResult() {
        return this.result;
    }

    public void setResult(GarsavioSign result) {
        this.result = result;
    }
}
