/*
 * Opens GroupRankingActivity for the team tapped in HomeGroupActivity's list. The team's id is
 * passed as the "tid" extra.
 */
package com.melvetro.gohealth;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvetro.gohealth.adapter.TeamAdapter;
import com.melvetro.gohealth.model.TeamInfo;

class HomeGroupItemClickListener implements AdapterView.OnItemClickListener {
    final HomeGroupActivity activity;

    HomeGroupItemClickListener(HomeGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The activity's groupAdapter is reassigned from the clicked list, so the item is read
        // from the same adapter that produced the row.
        activity.groupAdapter = (TeamAdapter) parent.getAdapter();
        // position indexes the adapter directly. The item is cast to TeamInfo, so the adapter must
        // hold TeamInfo objects.
        TeamInfo team = (TeamInfo) activity.groupAdapter.getItem(position);
        Intent intent = new Intent(activity, GroupRankingActivity.class);
        intent.putExtra("tid", team.getTeamId());
        activity.startActivity(intent);
    }
}
