/*
 * Response wrapper whose result is a single SettingInfo object.
 */
package com.melvetro.gohealth.model;

public class SettingResp extends BaseHttpCallResp {
    SettingInfo result;

    public SettingInfo getResult() {
        return this.result;
    }

    public void setResult(SettingInfo result) {
        this.result = result;
    }
}
