/*
 * Response wrapper whose result is a list of AddFriendInfo entries, held alongside whatever
 * BaseHttpCallResp carries.
 */
package com.melvetro.gohealth.model;

import java.util.List;

public class AddFriendResp extends BaseHttpCallResp {
    List<AddFriendInfo> result;

    public List<AddFriendInfo> getResult() {
        return this.result;
    }

    public void setResult(List<AddFriendInfo> result) {
        this.result = result;
    }
}
