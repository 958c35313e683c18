/*
 * Response wrapper whose result is a single UserInfo object.
 */
package com.melvetro.gohealth.model;

public class LoginInfoResp extends BaseHttpCallResp {
    UserInfo result;

    public UserInfo getResult() {
        return this.result;
    }

    public void setResult(UserInfo result) {
        this.result = result;
    }
}
