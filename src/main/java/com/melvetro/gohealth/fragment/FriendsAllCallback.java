/*
 * Loads the full friend list into FriendsAllFragment. It hides the loading view first. For a
 * successful reply with status 200, it appends any returned friends to the adapter and refreshes
 * it. Any other status shows the server message as a toast.
 */
package com.melvetro.gohealth.fragment;

import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.FriendAllResp;

class FriendsAllCallback implements ResponseCallback {
    final FriendsAllFragment fragment;

    FriendsAllCallback(FriendsAllFragment friendsAllFragment) {
        this.fragment = friendsAllFragment;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            fragment.loadLayout.setVisibility(View.GONE);
            if (response != null && response.isSuccess()) {
                FriendAllResp friendInfoResp = (FriendAllResp) response.getData();
                if (friendInfoResp.getStatus() == 200) {
                    // A null or empty result changes nothing, so the list keeps its current rows.
                    if (friendInfoResp.getResult() != null && friendInfoResp.getResult().size() > 0) {
                        fragment.friendsAdapter.addItems(friendInfoResp.getResult());
                        fragment.friendsAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(BaseFragment.context, friendInfoResp.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
