/*
 * Response wrapper whose result is a single MessageInfo object, null until set.
 */
package com.melvetro.gohealth.model;

public class MessageInfoResp extends BaseHttpCallResp {
    MessageInfo result;

    public MessageInfo getResult() {
        return this.result;
    }

    public void setResult(MessageInfo result) {
        this.result = result;
    }
}
