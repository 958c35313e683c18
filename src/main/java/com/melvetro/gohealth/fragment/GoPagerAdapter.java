/*
 * Supplies GoFragment's pager with three pages for new, ongoing and finished activities. The
 * titles array sets getCount, and getItem creates each page fragment on first request and stores
 * it in a field of GoFragment, so the pager and GoFragment share the same instances.
 */
package com.melvetro.gohealth.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Three fixed pages. The order of titles must match the positions in getItem.
 */
public class GoPagerAdapter extends FragmentPagerAdapter {
    /**
     * Owner of the three page fields, which getItem reads and fills in.
     */
    final GoFragment goFragment;

    /**
     * Index 0 to 2 matches cases 0 to 2 in getItem, so a title added here needs a matching case
     * there.
     */
    private final String[] titles = {"新活动", "进行中", "已结束"};

    // 有参数的构造函数
    public GoPagerAdapter(GoFragment fragment, FragmentManager fm) {
        // FragmentPagerAdapter keeps created fragments in this FragmentManager and only calls
        // getItem for a position that has none.
        super(fm);
        goFragment = fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must lie between 0 and 2, or the array index throws.
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment pageFragment;
        // Each page is created at most once and cached on GoFragment, so later calls reuse it.
        switch (position) {
            case 0:
                if (goFragment.newActivityFragment == null)
                    goFragment.newActivityFragment = new GoNewActivityFragment();
                pageFragment = goFragment.newActivityFragment;
                break;
            case 1:
                if (goFragment.activityingFragment == null)
                    goFragment.activityingFragment = new GoActivityingFragment();
                pageFragment = goFragment.activityingFragment;
                break;
            case 2:
                if (goFragment.activityOverFragment == null)
                    goFragment.activityOverFragment = new GoActivityOverFragment();
                pageFragment = goFragment.activityOverFragment;
                break;
            default:
                // getCount is 3, so positions outside 0 to 2 are never requested here.
                pageFragment = null;
                break;
        }
        return pageFragment;
    }

}
