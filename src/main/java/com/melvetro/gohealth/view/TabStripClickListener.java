/*
 * Turns a tap on a tab into paging to that tab's index.
 */
package com.melvetro.gohealth.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 点页签：翻到对应的页。
 */
class TabStripClickListener implements View.OnClickListener {
	final ViewPager pager;
	final int position;

	TabStripClickListener(ViewPager pager, int position) {
		this.pager = pager;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The page change this causes reaches TabStripPageListener, which restyles the tabs; this
		// listener changes no strip state itself.
		pager.setCurrentItem(position);
	}
}
