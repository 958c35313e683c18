/*
 * Opens PeopleDetailActivity for a tapped row of the ranking list, passing the row's user id under
 * "fid". It first copies the clicked view's adapter, cast to RankingAdapter, into the fragment's
 * adapter field. It then reads the PersonInfo at the tapped position.
 */
package com.melvetro.gohealth.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvetro.gohealth.PeopleDetailActivity;
import com.melvetro.gohealth.adapter.RankingAdapter;
import com.melvetro.gohealth.model.PersonInfo;

class GroupPaiMingItemClickListener implements AdapterView.OnItemClickListener {
    final GroupPaiMingFragment fragment;

    GroupPaiMingItemClickListener(GroupPaiMingFragment groupPaiMingFragment) {
        this.fragment = groupPaiMingFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int pos, long id) {
        this.fragment.adapter = (RankingAdapter) av.getAdapter();
        PersonInfo data = (PersonInfo) this.fragment.adapter.getItem(pos);
        Intent intent = new Intent(BaseFragment.context, PeopleDetailActivity.class);
        intent.putExtra("fid", data.getUserId());
        this.fragment.startActivity(intent);
    }
}
