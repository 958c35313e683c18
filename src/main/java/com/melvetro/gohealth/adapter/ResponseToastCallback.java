/*
 * Toasts the message of a server reply in the context of its owning FriendListAdapter, whether the
 * reply's status is 200 or not. Nothing is shown for a null or unsuccessful response, and
 * exceptions while reading the data, such as a failed cast to UserInfoResp, are printed.
 */
package com.melvetro.gohealth.adapter;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.model.UserInfoResp;

/**
 * The callback used to show the message of the response.
 */
class ResponseToastCallback implements ResponseCallback {

    final FriendListAdapter owner;

    ResponseToastCallback(FriendListAdapter friendListAdapter) {
        this.owner = friendListAdapter;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            if (response != null && response.isSuccess()) {
                UserInfoResp resp = (UserInfoResp) response.getData();
                if (resp.getStatus() == 200) {
                    com.melvetro.gohealth.api.ToastUtils.show(owner.context, resp.getMessage());
                } else {
                    com.melvetro.gohealth.api.ToastUtils.show(owner.context, resp.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
