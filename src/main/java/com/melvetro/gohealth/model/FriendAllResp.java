/*
 * Response wrapper whose result is a list of FriendAllData entries, added to what BaseHttpCallResp
 * holds.
 */
package com.melvetro.gohealth.model;

import java.util.List;

public class FriendAllResp extends BaseHttpCallResp {
    List<FriendAllData> result;

    public List<FriendAllData> getResult() {
        return this.result;
    }

    public void setResult(List<FriendAllData> result) {
        this.result = result;
    }
}
