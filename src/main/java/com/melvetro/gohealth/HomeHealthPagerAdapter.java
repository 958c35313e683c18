/*
 * Backs HomeHealthActivity's week/month pager and keeps each page fragment in the activity's
 * weekFragment and monthFragment fields.
 */
package com.melvetro.gohealth;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melvetro.gohealth.fragment.MonthFragment;
import com.melvetro.gohealth.fragment.WeekFragment;

/**
 * Returns a fragment cached on the activity, creating it on first use. Titles and getCount define
 * two pages, 0 week and 1 month.
 */
public class HomeHealthPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Owner of the two cached fragment fields that getItem reads and fills.
	 */
	final HomeHealthActivity activity;
	private final String[] titles = { "周", "月" };

	public HomeHealthPagerAdapter(HomeHealthActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// position must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
		return titles[position];
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// create a new Fragment to be displayed by the ViewPager
		switch (position) {
		case 0:
			// The first request for page 0 creates the WeekFragment, and every later request
			// returns the same object.
			if (activity.weekFragment == null) {
				activity.weekFragment = new WeekFragment();
			}
			fragment = activity.weekFragment;
			break;
		case 1:
			// Page 1 follows the same rule with MonthFragment.
			if (activity.monthFragment == null) {
				activity.monthFragment = new MonthFragment();
			}
			fragment = activity.monthFragment;
			break;
		}

		// Only null for positions beyond getCount(), which the pager does not request.
		return fragment;
	}
}
