/*
 * Updates the page indicator text whenever the pager settles on a new image and ignores scroll
 * events.
 */
package com.melvetro.gohealth;

import android.support.v4.view.ViewPager;

class ImagePagerPageListener implements ViewPager.OnPageChangeListener {
	final ShowImgFromWsActivity activity;

	ImagePagerPageListener(ShowImgFromWsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
	}
	//图片切换了，在某一个位置
	@Override
	public void onPageSelected(int position) {
		// Positions start at zero, so the second of five images shows as 2 of 5 through the format
		// string.
		String text = activity.getString(R.string.viewpager_indicator, position + 1, activity.viewPager.getAdapter().getCount());
		activity.indicatorText.setText(text);
	}
	//图片切换中
	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
