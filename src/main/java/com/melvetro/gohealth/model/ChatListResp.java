/*
 * Response wrapper whose result is a list of ChatListInfo entries, null until set.
 */
package com.melvetro.gohealth.model;

import java.util.List;

public class ChatListResp extends BaseHttpCallResp {
    List<ChatListInfo> result;

    public List<ChatListInfo> getResult() {
        return this.result;
    }

    public void setResult(List<ChatListInfo> result) {
        this.result = result;
    }
}
