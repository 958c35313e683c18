/*
 * Shows fat-scale data: a tab strip over pages from HomeHealthChengPagerAdapter, plus a request
 * for the user's health-scale standard values. The HealthScaleStandardResp result goes to
 * HealthScaleCallback, which is given this activity. The water, visceral, fat and bone text views
 * are looked up in initViews but are not filled in this class. The tab strip is styled the same
 * way as on the health-record screen.
 */
package com.melvetro.gohealth;

import android.graphics.Color;
import android.os.Bundle;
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
import com.melvetro.gohealth.fragment.ChengJiDuFragment;
import com.melvetro.gohealth.fragment.ChengYearFragment;
import com.melvetro.gohealth.model.HealthScaleStandardResp;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;
import com.melvetro.gohealth.view.PagerSlidingTabStrip;

/**
 * 脂肪秤数据界面
 *
 */
public class HomeHealthChengActivity extends BaseActivity implements
		View.OnClickListener {
	ImageButton backButton;
	TextView titleText, waterText, visceralText, fatText, boneText;
	private PagerSlidingTabStrip tabStrip;
	private DisplayMetrics displayMetrics;
	ChengJiDuFragment recentFragment;
	ChengYearFragment allFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_health_cheng_layout);
		getActionBar().hide();
		initViews();
		loadStandardData();
	}

	private void initViews() {
		// Sets the inherited loadLayout field to this layout's load view.
		loadLayout = (LinearLayout) findViewById(R.id.load_layout);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title_name);
		titleText.setText("脂肪秤数据");
		waterText = (TextView) findViewById(R.id.tv_cheng_water);
		visceralText = (TextView) findViewById(R.id.tv_cheng_visceral);
		fatText = (TextView) findViewById(R.id.tv_cheng_fat);
		boneText = (TextView) findViewById(R.id.tv_cheng_bone);
		displayMetrics = getResources().getDisplayMetrics();
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// Keeps up to three pages on each side of the current one alive, so switching tabs does
		// not rebuild them.
		pager.setOffscreenPageLimit(3);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager.setAdapter(new HomeHealthChengPagerAdapter(this, getSupportFragmentManager()));
		tabStrip.setViewPager(pager);
		configureTabStrip();
	}

	private void loadStandardData() {
		try {
			HttpCaller caller = new HttpCaller(this);
			// The request carries only the stored user id and token. The token is masked before
			// the URL is logged by replacing its value up to the next &.
			String url = Constants.blueHealthStandardUrl + "userId="
					+ PrefUtils.get(this, Constants.keyUid) + "&tokenId="
					+ PrefUtils.get(this, Constants.keyToken);
			LogUtils.log("HomeHealthChengActivity", "The url is: " + url.replaceAll("tokenId=[^&]*", "tokenId=***"));
			caller.httpGet(url, null, HealthScaleStandardResp.class,
					new HealthScaleCallback(HomeHealthChengActivity.this));
		} catch (Exception e) {
			// Exceptions while building the request are printed and not rethrown, so the screen
			// stays open with its text views unchanged.
			e.printStackTrace();
		}
	}

	private void configureTabStrip() {
		tabStrip.setShouldExpand(true);
		tabStrip.setDividerColor(Color.TRANSPARENT);
		// At density 2.0 this gives a 2 px indicator, an 8 px underline and 36 px text at default
		// font scale; the int casts drop any fraction.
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}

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
