/*
 * Response wrapper whose result is a single HomeInfo object.
 */
package com.melvetro.gohealth.model;

public class HomeInfoResp extends BaseHttpCallResp {
    HomeInfo result;

    public HomeInfo getResult() {
        return this.result;
    }

    public void setResult(HomeInfo result) {
        this.result = result;
    }
}
