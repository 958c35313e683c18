/*
 * Response wrapper whose result is a list of HonorInfo entries, null until set.
 */
package com.melvetro.gohealth.model;

import java.util.List;

public class HonorInfoResp extends BaseHttpCallResp {
    List<HonorInfo> result;

    public List<HonorInfo> getResult() {
        return this.result;
    }

    public void setResult(List<HonorInfo> result) {
        this.result = result;
    }
}
