/*
 * Handles the HTTP reply to a friend search. It hides the loading view first, then either puts the
 * returned list into the activity's adapter or shows the server's message as a toast.
 */
package com.melvetro.gohealth;

import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.adapter.ListAdapterBase;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.AddFriendInfo;
import com.melvetro.gohealth.model.AddFriendResp;

/**
 * Shows the add friend search results (type=2) in the activity's friendAdapter.
 */
class AddFriendCallback implements ResponseCallback {
    final AddNewFriendActivity activity;

    AddFriendCallback(AddNewFriendActivity activity) {
        this.activity = activity;
    }

    /** The list the results go to. */
    ListAdapterBase<AddFriendInfo> adapter() {
        return this.activity.friendAdapter;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            // Hidden before any check, so the loading view also goes away when the request failed
            // or the reply is unusable.
            this.activity.loadLayout.setVisibility(View.GONE);
            if (response == null || !response.isSuccess()) {
                return;
            }
            AddFriendResp resp = (AddFriendResp) response.getData();
            // A null or empty result leaves the adapter's earlier items in place and only shows
            // the message.
            if (resp.getResult() == null || resp.getResult().size() <= 0) {
                  ToastUtils.showToast(this.activity, resp.getMessage());
            } else {
                adapter().setItems(resp.getResult());
                adapter().notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Errors, such as reply data of another type, are printed and otherwise dropped.
            e.printStackTrace();
        }
    }
}
