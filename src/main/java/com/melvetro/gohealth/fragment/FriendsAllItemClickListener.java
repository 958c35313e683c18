/*
 * Opens PeopleDetailActivity for the tapped friend and passes the friend's user id under the "fid"
 * extra.
 */
package com.melvetro.gohealth.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvetro.gohealth.PeopleDetailActivity;
import com.melvetro.gohealth.adapter.EventSignupAdapter;
import com.melvetro.gohealth.model.FriendAllData;

class FriendsAllItemClickListener implements AdapterView.OnItemClickListener {

    final FriendsAllFragment fragment;

    FriendsAllItemClickListener(FriendsAllFragment friendsAllFragment) {
        this.fragment = friendsAllFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The fragment's adapter field is replaced by the list's own adapter before the item is
        // read, and the cast requires that adapter to be an EventSignupAdapter.
        fragment.friendsAdapter = (EventSignupAdapter)parent.getAdapter();
        // The item is cast to FriendAllData and its user id is forwarded unchanged.
        FriendAllData data = (FriendAllData) fragment.friendsAdapter.getItem(position);
        Intent intent = new Intent(BaseFragment.context, PeopleDetailActivity.class);
        intent.putExtra("fid", data.getUserid());
        fragment.startActivity(intent);
    }
}
