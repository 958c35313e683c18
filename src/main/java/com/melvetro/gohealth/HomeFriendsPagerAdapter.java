/*
 * Feeds the friends pager, where the title array gives two pages and getItem builds a new fragment
 * on each request.
 */
package com.melvetro.gohealth;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melvetro.gohealth.fragment.FriendsAllFragment;
import com.melvetro.gohealth.fragment.FriendsPaiMingFragment;

/**
 * Two pages: 0 all friends, 1 the friends' step ranking.
 */
public class HomeFriendsPagerAdapter extends FragmentPagerAdapter {

	private final String[] titles = { "全部好友", "好友排名" };

	public HomeFriendsPagerAdapter(FragmentManager fm) {
		super(fm);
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
		// Any position other than 0 yields the ranking fragment. FragmentPagerAdapter keeps a
		// fragment once it is added, so this normally runs once per page.
		return position == 0 ? new FriendsAllFragment() : new FriendsPaiMingFragment();
	}
}
