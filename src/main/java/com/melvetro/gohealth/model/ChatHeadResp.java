/*
 * Response wrapper whose result is a single string rather than a structured object.
 */
package com.melvetro.gohealth.model;

public class ChatHeadResp extends BaseHttpCallResp {
    String result;

    public String getResult() {
        return this.result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
