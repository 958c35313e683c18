/*
 * Sends a tap on the company-activity list to one of three screens, chosen by the item's state
 * string. It reads the adapter from the clicked AdapterView into the fragment and takes the
 * CompanyActivityInfo at the tapped position, passing its id as "activityId". State "0" opens
 * HouDongNewActivity and "1" opens HuoDongIngActivity. Any other value opens HuoDongOverActivity
 * with an extra "flag" of "1".
 */
package com.melvetro.gohealth.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvetro.gohealth.HouDongNewActivity;
import com.melvetro.gohealth.HuoDongIngActivity;
import com.melvetro.gohealth.HuoDongOverActivity;
import com.melvetro.gohealth.adapter.CompanyActivityAdapter;
import com.melvetro.gohealth.model.CompanyActivityInfo;

class GroupHuoDongItemClickListener implements AdapterView.OnItemClickListener {
    final GroupHuoDongFragment fragment;

    GroupHuoDongItemClickListener(GroupHuoDongFragment groupHuoDongFragment) {
        this.fragment = groupHuoDongFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int pos, long id) {
        Intent intent;
        this.fragment.adapter = (CompanyActivityAdapter) av.getAdapter();
        CompanyActivityInfo data = (CompanyActivityInfo) this.fragment.adapter.getItem(pos);
        // States are compared with equals, so for example "2" and "3" both fall through to the
        // last branch.
        if (data.getState().equals("0")) {
            intent = new Intent(BaseFragment.context, HouDongNewActivity.class);
            intent.putExtra("activityId", data.getActivityId());
        } else if (data.getState().equals("1")) {
            intent = new Intent(BaseFragment.context, HuoDongIngActivity.class);
            intent.putExtra("activityId", data.getActivityId());
        } else {
            intent = new Intent(BaseFragment.context, HuoDongOverActivity.class);
            intent.putExtra("activityId", data.getActivityId());
            intent.putExtra("flag", "1");
        }
        this.fragment.startActivity(intent);
    }
}
