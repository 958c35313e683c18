/*
 * Response wrapper whose result is a list of PersonTwoInfo entries, added to what BaseHttpCallResp
 * holds.
 */
package com.melvetro.gohealth.model;

import java.util.List;

public class FriendAllPeoResp extends BaseHttpCallResp {
    List<PersonTwoInfo> result;

    public List<PersonTwoInfo> getResult() {
        return this.result;
    }

    public void setResult(List<PersonTwoInfo> result) {
        this.result = result;
    }
}
