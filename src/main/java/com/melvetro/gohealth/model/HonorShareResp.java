/*
 * Response wrapper whose result is a single HonorInfo entry.
 */
package com.melvetro.gohealth.model;

public class HonorShareResp extends BaseHttpCallResp {
    HonorInfo result;

    public HonorInfo getResult() {
        return this.result;
    }

    public void setResult(HonorInfo result) {
        this.result = result;
    }
}
