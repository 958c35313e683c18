/*
 * Response wrapper whose result is a single SettingNews object, null until set.
 */
package com.melvetro.gohealth.model;

public class SettingNewsRsep extends BaseHttpCallResp {
    SettingNews result;

    public SettingNews getResult() {
        return this.result;
    }

    public void setResult(SettingNews result) {
        this.result = result;
    }
}
