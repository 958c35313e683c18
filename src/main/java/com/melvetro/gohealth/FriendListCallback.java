package com.melvetro.gohealth;

import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.AddFriendResp;

/**
 * Shows the friend requests (type=1) in the activity's requestAdapter.
 */
class FriendListCallback implements ResponseCallback {
    final AddNewFriendActivity activity;

    FriendListCallback(AddNewFriendActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            this.activity.loadLayout.setVisibility(View.GONE);
            if (response == null || !response.isSuccess()) {
                return;
            }
            AddFriendResp resp = (AddFriendResp) response.getData();
            if (resp.getResult() == null || resp.getResult().size() <= 0) {
                ToastUtils.showToast(this.activity, resp.getMessage());
            } else {
                this.activity.requestAdapter.setItems(resp.getResult());
                this.activity.requestAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
