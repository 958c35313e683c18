/*
 * Team ranking screen for the tid intent extra. initViews wires a ViewPager to
 * GroupRankingPagerAdapter and a styled tab strip. loadTeamTop then requests the team's top data
 * with the stored user id and token; the response is parsed as TeamTopResp and passed to
 * GroupRankingCallback, built with this activity. onResume and onPause report analytics sessions.
 */
package com.melvetro.gohealth;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.melvetro.gohealth.model.TeamTopResp;
import com.melvetro.gohealth.utils.PrefUtils;
import com.melvetro.gohealth.view.CircleImageView;
import com.melvetro.gohealth.view.PagerSlidingTabStrip;

public class GroupRankingActivity extends BaseActivity implements View.OnClickListener{

	private DisplayMetrics displayMetrics;
	private PagerSlidingTabStrip tabStrip;
	Fragment currentFragment;
	String teamId;
	ImageButton backButton;
	CircleImageView headView;
	TextView darenView,starView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.group_ranking_layout);
        getActionBar().hide();
        // Read before loadTeamTop, which puts it into the request URL.
        teamId = getIntent().getStringExtra("tid");
        initViews();
        loadTeamTop();
	}
	
	private void initViews(){
		// loadLayout is inherited from BaseActivity.
		loadLayout = (LinearLayout) findViewById(R.id.load_layout);
		backButton = (ImageButton) findViewById(R.id.btn_back_01);
		backButton.setOnClickListener(this);
		headView = (CircleImageView) findViewById(R.id.img_head);
		darenView = (TextView) findViewById(R.id.tv_daren_01);
		starView = (TextView) findViewById(R.id.tv_star_01);
		// Must be set before styleTabs, which converts dp and sp values with it.
		displayMetrics = getResources().getDisplayMetrics();
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        pager.setOffscreenPageLimit(3);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager.setAdapter(new GroupRankingPagerAdapter(this,getSupportFragmentManager()));
        // The adapter is set first so the strip can build its tabs from it.
        tabStrip.setViewPager(pager);
        styleTabs();
	}
	
	private void loadTeamTop(){
		try {
			HttpCaller caller = new HttpCaller(this);
			// Same raw query pattern as the other screens, so companyUrl must end where "userId="
			// can follow directly.
			String url = Constants.companyUrl + "userId=" + PrefUtils.getString(this, Constants.keyUid) + "&teamId=" + teamId + "&tokenId="+PrefUtils.getString(this, Constants.keyToken);
			caller.httpGet(url, null, TeamTopResp.class, new GroupRankingCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	private void styleTabs() {
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(0);
        // dp and sp are converted to pixels and truncated by the cast; at density 2.0 the
        // underline is 2 px, the indicator 8 px, and 18 sp text becomes 36 px when the font scale
        // is 1.
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics));
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, displayMetrics));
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
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}
}
