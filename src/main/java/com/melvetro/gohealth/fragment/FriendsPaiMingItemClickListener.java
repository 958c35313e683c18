/*
 * Opens the detail page for a tapped ranking row when that row carries a user id. Otherwise it
 * shows a short toast saying the friend's information cannot be viewed.
 */
package com.melvetro.gohealth.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melvetro.gohealth.PeopleDetailActivity;
import com.melvetro.gohealth.adapter.RankingAdapter2;
import com.melvetro.gohealth.model.PersonInfo;

class FriendsPaiMingItemClickListener implements AdapterView.OnItemClickListener {

    final FriendsPaiMingFragment fragment;

    FriendsPaiMingItemClickListener(FriendsPaiMingFragment friendsPaiMingFragment) {
        this.fragment = friendsPaiMingFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // As in the all-friends list, the adapter field is reset from the list itself, and the
        // list's adapter must be a RankingAdapter2.
        fragment.rankAdapter = (RankingAdapter2) parent.getAdapter();
        PersonInfo person = (PersonInfo) fragment.rankAdapter.getItem(position);
        // A row with no person or no user id takes the toast branch instead of opening a page.
        if (person != null && person.getUserId() != null) {
            Intent intent = new Intent(BaseFragment.context, PeopleDetailActivity.class);
            intent.putExtra("fid", person.getUserId());
            fragment.startActivity(intent);
        } else {
            Toast.makeText(BaseFragment.context, "不能查看好友信息", Toast.LENGTH_SHORT).show();
        }
    }
}
