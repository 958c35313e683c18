/*
 * Sets up the friends screen with a hidden action bar and a two-tab pager backed by
 * HomeFriendsPagerAdapter. This activity handles its own back and add buttons. Umeng analytics
 * sessions are reported on resume and pause.
 */
package com.melvetro.gohealth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.view.PagerSlidingTabStrip;

/**
 * 我的好友界面：全部好友与好友排名两页，右上角进入添加好友
 */
public class HomeFriendsActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_friends_layout);
		getActionBar().hide();
		ImageButton backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		ImageButton addButton = (ImageButton) findViewById(R.id.btn_add);
		addButton.setOnClickListener(this);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new HomeFriendsPagerAdapter(getSupportFragmentManager()));
		PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStrip.setViewPager(pager);
		tabStrip.setShouldExpand(true);
		tabStrip.setIndicatorColor(Color.parseColor("#f37574"));
		tabStrip.setTextColor(Color.parseColor("#ffffff"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Back only finishes this screen. Add opens AddNewFriendActivity on top and leaves
			// this screen in the back stack.
			finish();
			break;
		case R.id.btn_add:
			startActivity(new Intent(this, AddNewFriendActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// MobclickAgent.onResume and onPause must be called in pairs from each activity for Umeng
		// to measure its sessions.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
