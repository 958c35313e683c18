/*
 * Response wrapper whose result is a HealthChengResult with BMI values and a statistics list.
 */
package com.melvetro.gohealth.model;

public class HealthChengResp extends BaseHttpCallResp {
    HealthChengResult result;

    public HealthChengResult getResult() {
        return this.result;
    }

    public void setResult(HealthChengResult result) {
        this.result = result;
    }
}
