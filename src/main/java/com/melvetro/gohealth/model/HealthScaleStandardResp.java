/*
 * Response wrapper whose result is one HealthScaleStandardInfo object, null until set.
 */
package com.melvetro.gohealth.model;

public class HealthScaleStandardResp extends BaseHttpCallResp {
    HealthScaleStandardInfo result;

    public HealthScaleStandardInfo getResult() {
        return this.result;
    }

    public void setResult(HealthScaleStandardInfo result) {
        this.result = result;
    }
}
