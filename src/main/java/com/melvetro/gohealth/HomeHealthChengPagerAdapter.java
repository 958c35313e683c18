/*
 * Backs the two-page pager of HomeHealthChengActivity. It stores the page fragments in the
 * activity's recentFragment and allFragment fields rather than in the adapter.
 */
package com.melvetro.gohealth;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melvetro.gohealth.fragment.ChengJiDuFragment;
import com.melvetro.gohealth.fragment.ChengYearFragment;

/**
 * Position 0 maps to recentFragment and 1 to allFragment. Both are cached on the activity so the
 * same instance is returned each time.
 */
public class HomeHealthChengPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Holds the two cached fragments that getItem reads and fills in.
	 */
	final HomeHealthChengActivity activity;
	/**
	 * The spaces inside the titles are shown as written.
	 */
	private final String[] titles = { "最    近", "全   部" };

	public HomeHealthChengPagerAdapter(HomeHealthChengActivity activity, FragmentManager fm) {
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
			// The first request for page 0 builds a ChengJiDuFragment. Later requests return that
			// same object, even if FragmentPagerAdapter asks again.
			if (activity.recentFragment == null) {
				activity.recentFragment = new ChengJiDuFragment();
			}
			fragment = activity.recentFragment;
			break;
		case 1:
			// Same lazy pattern for page 1, which is built as a ChengYearFragment.
			if (activity.allFragment == null) {
				activity.allFragment = new ChengYearFragment();
			}
			fragment = activity.allFragment;
			break;
		}

		// Only null for positions beyond getCount(), which the pager does not request.
		return fragment;
	}
}
