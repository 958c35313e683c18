/*
 * Response wrapper whose result is a list of HDBaoMing entries, null until set.
 */
package com.melvetro.gohealth.model;

import java.util.List;

public class HDBaoMingResp extends BaseHttpCallResp {
    List<HDBaoMing> result;

    public List<HDBaoMing> getResult() {
        return this.result;
    }

    public void setResult(List<HDBaoMing> result) {
        this.result = result;
    }
}
