/*
 * Response wrapper whose result is a list of HDTuPian entries, each holding one fileurl string.
 */
package com.melvetro.gohealth.model;

import java.util.List;

public class HDTuPianResp extends BaseHttpCallResp {
    List<HDTuPian> result;

    public List<HDTuPian> getResult() {
        return this.result;
    }

    public void setResult(List<HDTuPian> result) {
        this.result = result;
    }
}
