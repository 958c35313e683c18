/*
 * Supplies the three tabs of the team page: activities, member ranking and team feed. Each
 * fragment is built from the activity's teamId, and the title array fixes the page count.
 */
package com.melvetro.gohealth;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melvetro.gohealth.fragment.GroupDongTaiFragment;
import com.melvetro.gohealth.fragment.GroupHuoDongFragment;
import com.melvetro.gohealth.fragment.GroupPaiMingFragment;

public class GroupRankingPagerAdapter extends FragmentPagerAdapter{

    private final String[] titles = { "团队活动", "队员排名", "团队动态"};
    final GroupRankingActivity activity;
    public GroupRankingPagerAdapter(GroupRankingActivity activity,FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
    	Fragment result = null;
    	switch (position) {
		case 0:
			// Each call overwrites activity.currentFragment, so it holds the page fragment created
			// most recently. FragmentPagerAdapter calls getItem only for pages its FragmentManager
			// does not already hold.
			activity.currentFragment = GroupHuoDongFragment.newInstance(activity.teamId);
			result = activity.currentFragment;
			break;
		case 1:
			activity.currentFragment = GroupPaiMingFragment.newInstance(activity.teamId);
			result = activity.currentFragment;
			break;
		case 2:
			activity.currentFragment = GroupDongTaiFragment.newInstance(activity.teamId);
			result = activity.currentFragment;
			break;
		// Positions outside 0 to 2 return null, and getCount keeps the pager from asking for them.
		default:
			break;
		}
        return result;
    }
    
}
