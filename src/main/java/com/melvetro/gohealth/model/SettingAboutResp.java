/*
 * Response wrapper whose result is a single SettingAbout object, null until set.
 */
package com.melvetro.gohealth.model;

public class SettingAboutResp extends BaseHttpCallResp {
    SettingAbout result;

    public SettingAbout getResult() {
        return this.result;
    }

    public void setResult(SettingAbout result) {
        this.result = result;
    }
}
