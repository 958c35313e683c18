/*
 * Receives the server reply to an accept or refuse request and toasts the reply's message in the
 * adapter's context, whether its status is 200 or not. A null or unsuccessful response shows
 * nothing, and any exception, such as data that is not a UserInfoResp, is printed.
 */
package com.melvetro.gohealth.adapter;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.UserInfoResp;

/**
 * The callback used to handle the accept or refuse friend result.
 */
class FriendRequestCallback implements ResponseCallback {

    final FriendRequestAdapter owner;

    FriendRequestCallback(FriendRequestAdapter friendRequestAdapter) {
        this.owner = friendRequestAdapter;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            if (response != null && response.isSuccess()) {
                UserInfoResp resp = (UserInfoResp) response.getData();
                if (resp.getStatus() == 200) {
                    ToastUtils.show(owner.context, resp.getMessage());
                } else {
                    ToastUtils.show(owner.context, resp.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
