/*
 * Shows the user's team list. onCreate builds the list view with an empty TeamAdapter, then
 * requests the first page of teams for the stored user id and token and hands the TeamInfoResp
 * result to HomeGroupTeamCallback. Item taps go to HomeGroupItemClickListener, and page timing is
 * reported to the analytics agent on resume and pause.
 */
package com.melvetro.gohealth;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.adapter.TeamAdapter;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.TeamInfoResp;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

/**
 * 我的团队界面
 *
 */
public class HomeGroupActivity extends BaseActivity implements View.OnClickListener {
	ListView groupListView;
	TeamAdapter groupAdapter;
	ImageButton backButton;
	TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_group_layout);
		getActionBar().hide();
		initViews();
		loadTeamList();
	}

	private void initViews() {
		// loadLayout is an inherited field; it is set here to this layout's load view.
		loadLayout = (LinearLayout) findViewById(R.id.load_layout);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title_name);
		titleText.setText("我的团队");
		groupListView = (ListView) findViewById(R.id.listView_01);
		groupAdapter = new TeamAdapter(this);
		groupListView.setAdapter(groupAdapter);
		groupListView.setOnItemClickListener(new HomeGroupItemClickListener(this));
	}

	private void loadTeamList() {
		try {
			HttpCaller caller = new HttpCaller(this);
			// Requests only page 1 with a page size of 10. The token is masked in the log by
			// replacing everything after tokenId= up to the next &.
			String url = Constants.teamUrl + "userId="
					+ PrefUtils.get(this, Constants.keyUid)
					+ "&pageSize=10&pageNo=1&tokenId="
					+ PrefUtils.get(this, Constants.keyToken);
			LogUtils.log("HomeGroupActivity", "The url is: " + url.replaceAll("tokenId=[^&]*", "tokenId=***"));
			caller.httpGet(url, null, TeamInfoResp.class,
					new HomeGroupTeamCallback(HomeGroupActivity.this));
		} catch (Exception e) {
			// Failures while building the request are printed and not rethrown, leaving the list
			// as the adapter was created.
			e.printStackTrace();
		}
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
		 MobclickAgent.onPageStart("SplashScreen");
		 MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		 MobclickAgent.onPageEnd("SplashScreen");
		 MobclickAgent.onPause(this);
	}
}
