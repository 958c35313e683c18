/*
 * Response wrapper holding a CompanyInfoResult; the group list callbacks read its result's data
 * list and its message.
 */
package com.melvetro.gohealth.model;

public class CompanyInfoResp extends BaseHttpCallResp {
    CompanyInfoResult result;

    public CompanyInfoResult getResult() {
        return this.result;
    }

    public void setResult(CompanyInfoResult result) {
        this.result = result;
    }
}
