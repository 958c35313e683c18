/*
 * Response wrapper whose result is a single HealthGoInfo object, kept in a private field.
 */
package com.melvetro.gohealth.model;

public class HealthGoInfoResp extends BaseHttpCallResp {
    private HealthGoInfo result;

    public HealthGoInfo getResult() {
        return this.result;
    }

    public void setResult(HealthGoInfo result) {
        this.result = result;
    }
}
