/*
 * Response wrapper whose result is a single HDXiangQing object, null until set.
 */
package com.melvetro.gohealth.model;

public class HDXiangQingResp extends BaseHttpCallResp {
    HDXiangQing result;

    public HDXiangQing getResult() {
        return this.result;
    }

    public void setResult(HDXiangQing result) {
        this.result = result;
    }
}
