/*
 * Shows one activity's detail screen with two swipeable tabs, keyed by the "activityId" string
 * taken from the starting Intent. onCreate reads that id first, then builds the views and pager in
 * initViews, then starts the header request in loadData. The same id goes into each tab fragment's
 * arguments and into the request URL. The reply goes to a HuoDongNewTitleCallback that is given
 * this activity, and both the back button and the back key end the screen.
 */
package com.melvetro.gohealth;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.fragment.HouDongNewJieShaoFragment;
import com.melvetro.gohealth.fragment.HuoDongNewBaoMingFragment;
import com.melvetro.gohealth.model.HuoDongTitleDataResp;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;
import com.melvetro.gohealth.view.PagerSlidingTabStrip;

public class HouDongNewActivity extends BaseActivity implements View.OnClickListener {

	ImageButton backButton;

	String activityId;

	HouDongNewJieShaoFragment introFragment;
	HuoDongNewBaoMingFragment signUpFragment;


	int currentPage = 0;

	/**
	 * Header text views looked up in initViews; no code in this class sets their text, and they
	 * are package-visible like the activity handed to the title callback.
	 */
	TextView noNameText, mileageText, dayText;

	private PagerSlidingTabStrip tabStrip;
	private DisplayMetrics dm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huodong_new_layout);
		getActionBar().hide();
		// Null when the Intent lacks this extra; string concatenation then puts the text "null"
		// into the URL, and null goes into the fragment arguments.
		activityId = getIntent().getStringExtra("activityId");
		initViews();
		loadData();
	}

	/**
	 * Builds a GET URL as base + userId=…&tokenId=…&activityId=…, taking the first two from saved
	 * preferences, and asks HttpCaller to parse the reply as HuoDongTitleDataResp. Any exception
	 * while building or sending is only printed, so the screen stays as the layout drew it.
	 */
	private void loadData() {
		try {
			HttpCaller httpCaller = new HttpCaller(this);

			StringBuilder sb = new StringBuilder();
			sb.append(Constants.logoMessageUrl);
			sb.append("userId=" + PrefUtils.getString(this, Constants.keyUid) + "&");
			sb.append("tokenId=" + PrefUtils.getString(this, Constants.keyToken)	+ "&");
			sb.append("activityId=" + activityId);

			String url = sb.toString();
			// the token is left out of the log
			LogUtils.log("HouDongNewActivity", "The url is: " + Constants.logoMessageUrl + "activityId=" + activityId);
			httpCaller.httpGet(url, null, HuoDongTitleDataResp.class,
					new HuoDongNewTitleCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		loadLayout = (LinearLayout) findViewById(R.id.load_layout);
		backButton = (ImageButton) findViewById(R.id.btn_back_01);
		backButton.setOnClickListener(this);
		noNameText = (TextView) findViewById(R.id.tv_huodong_no_name);
		mileageText = (TextView) findViewById(R.id.tv_huodong_mileage);
		dayText = (TextView) findViewById(R.id.tv_huodong_day);

		dm = getResources().getDisplayMetrics();
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// With two pages, a limit of 3 keeps both fragments alive once created, instead of letting
		// the pager destroy the hidden one.
		pager.setOffscreenPageLimit(3);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		// The strip is bound to the pager only after this adapter is in place, so it can read the
		// tab titles.
		pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		tabStrip.setViewPager(pager);
		// Styling runs after binding; dm is set above because initTabStrip converts all its sizes
		// with it.
		initTabStrip();

	}

	private void initTabStrip() {

		tabStrip.setShouldExpand(true);
		// 0 is a fully transparent color, so no dividers show between tabs.
		tabStrip.setDividerColor(0);
		// applyDimension multiplies by density: at density 2.0 the 1dp underline is 2px and the
		// 4dp indicator 8px; the int cast truncates, so 1dp at density 1.5 gives 1px.
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, dm));
		// SP uses the scaled density, which follows the user's font-size setting: at 3.0, 18sp
		// becomes 54px.
		tabStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 18, dm));
		tabStrip.setIndicatorColor(Color.parseColor("#f37574"));
		tabStrip.setSelectedTextColor(Color.parseColor("#ffffff"));
		tabStrip.setTabBackground(0);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_01:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * The titles array defines the tabs: getCount is its length and getPageTitle indexes it, so a
	 * new tab needs a title and a getItem case at the same position.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {

		private final String[] titles = { "活动介绍", "已报名成员" };

		public MyPagerAdapter(FragmentManager fm) {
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

		/**
		 * FragmentPagerAdapter calls this only when the fragment manager holds no fragment for the
		 * position yet. Each fragment is cached in an activity field and given a fresh Bundle with
		 * the activityId. The default branch is not reached while getCount is 2.
		 */
		@Override
		public Fragment getItem(int position) {
			Bundle bundle = new Bundle();
			switch (position) {
			case 0:
				if (null == introFragment) {
					introFragment = new HouDongNewJieShaoFragment();
				}
				bundle.putString("activityId", activityId);
				introFragment.setArguments(bundle);
				return introFragment;

			case 1:
				if (null == signUpFragment) {
					signUpFragment = new HuoDongNewBaoMingFragment();
				}
				bundle.putString("activityId", activityId);
				signUpFragment.setArguments(bundle);
				return signUpFragment;

			default:
				return null;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking; the onResume and onPause calls are paired so that time on this
		// screen is counted.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
