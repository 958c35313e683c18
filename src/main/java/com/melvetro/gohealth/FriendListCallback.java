/*
 * Reuses all of AddFriendCallback's response handling and changes only which adapter receives the
 * results.
 */
package com.melvetro.gohealth;

import com.melvetro.gohealth.adapter.ListAdapterBase;
import com.melvetro.gohealth.model.AddFriendInfo;

/**
 * Shows the friend requests (type=1) in the activity's requestAdapter, as AddFriendCallback does
 * for the search results.
 */
class FriendListCallback extends AddFriendCallback {

    FriendListCallback(AddNewFriendActivity activity) {
        super(activity);
    }

    @Override
    ListAdapterBase<AddFriendInfo> adapter() {
        return this.activity.requestAdapter;
    }
}
