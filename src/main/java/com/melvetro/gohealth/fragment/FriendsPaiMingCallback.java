/*
 * Passes a friends-ranking response to FriendsPaiMingFragment.showRank, together with the type it
 * was requested for. Before anything else it closes the progress dialog and hides the loading
 * view, so the spinner goes away even on failure.
 */
package com.melvetro.gohealth.fragment;

import android.app.ProgressDialog;
import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.FriendsInfoResp;

class FriendsPaiMingCallback implements ResponseCallback {
    final ProgressDialog dialog;
    final FriendsPaiMingFragment fragment;
    final int type;

    FriendsPaiMingCallback(FriendsPaiMingFragment friendsPaiMingFragment, ProgressDialog progressDialog, int type) {
        this.fragment = friendsPaiMingFragment;
        this.dialog = progressDialog;
        this.type = type;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            ToastUtils.dismissDialog(dialog);
            fragment.loadLayout.setVisibility(View.GONE);
            if (response != null && response.isSuccess()) {
                FriendsInfoResp infoResp = (FriendsInfoResp) response.getData();
                // No status check is made here: showRank gets the body as it is and decides how to
                // show it. Null or unsuccessful responses never reach it.
                fragment.showRank(type, infoResp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
