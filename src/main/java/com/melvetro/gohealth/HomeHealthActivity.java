/*
 * Shows the health-record screen as swipeable pages supplied by HomeHealthPagerAdapter. A tab
 * strip is bound to the pager and styled in configureTabStrip, and resume and pause are reported
 * to the analytics agent.
 */
package com.melvetro.gohealth;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.fragment.MonthFragment;
import com.melvetro.gohealth.fragment.WeekFragment;
import com.melvetro.gohealth.view.PagerSlidingTabStrip;

/**
 * 我的健康记录界面
 */
public class HomeHealthActivity extends BaseActivity {

	private PagerSlidingTabStrip tabStrip;
	private DisplayMetrics displayMetrics;
	WeekFragment weekFragment;
	MonthFragment monthFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_health_layout);
		getActionBar().hide();
		initViews();

	}

	private void initViews() {
		displayMetrics = getResources().getDisplayMetrics();
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// Keeps up to three pages on each side of the current one alive, so switching tabs does
		// not rebuild them.
		pager.setOffscreenPageLimit(3);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager.setAdapter(new HomeHealthPagerAdapter(this, getSupportFragmentManager()));
		tabStrip.setViewPager(pager);
		configureTabStrip();
	}

	private void configureTabStrip() {
		tabStrip.setShouldExpand(true);
		tabStrip.setDividerColor(Color.TRANSPARENT);
		// Sizes are converted from dp and sp to pixels for this screen's density. At density 3.0,
		// the 1 dp indicator is 3 px, the 4 dp underline 12 px, and 18 sp text 54 px at default
		// font scale.
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics));
		tabStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 18, displayMetrics));
		tabStrip.setIndicatorColor(Color.parseColor("#f37574"));
		tabStrip.setTextColor(Color.parseColor("#ffffff"));
		tabStrip.setTabBackground(0);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
