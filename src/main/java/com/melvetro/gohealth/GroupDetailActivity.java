/*
 * Shows one activity's detail for the aid and flag intent extras. initViews runs first so the view
 * fields and loadLayout are set before loadDetail issues a GET with the stored user id and token.
 * The response is parsed as GroupDetailResp and handed to GroupDetailCallback, which is built with
 * this activity. onResume and onPause pair the analytics page and session calls.
 */
package com.melvetro.gohealth;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.GroupDetailResp;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

public class GroupDetailActivity extends BaseActivity implements View.OnClickListener{

	private ImageButton backButton;
	
	TextView titleView,timeView,fromView;
	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.group_detail_layout);
		initViews();
		String aId = getIntent().getStringExtra("aid");
		String flag = getIntent().getStringExtra("flag");
		loadDetail(aId,flag);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initViews(){
		// loadLayout is not declared here, so it comes from BaseActivity.
		loadLayout = (LinearLayout) findViewById(R.id.load_layout);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.tv_group_detail_title);
		timeView = (TextView)findViewById(R.id.tv_group_detail_time);
		fromView = (TextView)findViewById(R.id.tv_group_detail_from);
		webView = (WebView)findViewById(R.id.webView_group);
		// JavaScript and file access are turned on for whatever content is loaded into this view.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.setBackgroundColor(Color.parseColor("#ffffff"));
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
	}
	
	private void loadDetail(String aId, String flag){
		try{
			HttpCaller caller = new HttpCaller(this);
			// Parameters are appended raw, so companyActivityDetailUrl must end where "userId="
			// can follow directly.
			String url = Constants.companyActivityDetailUrl + "userId=" + PrefUtils.getString(this, Constants.keyUid) + "&activityId=" + aId + "&flag=" + flag + "&tokenId="+PrefUtils.getString(this, Constants.keyToken);  
			// the token is left out of the log
			LogUtils.log("GroupDetailActivity", "The url is: " + url.substring(0, url.lastIndexOf("&tokenId=")));
			caller.httpGet(url, null, GroupDetailResp.class, new GroupDetailCallback(this));
		}catch(Exception e){
			// Any failure while building or sending is only printed; no retry follows.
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
	public void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause must use the same page name.
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}
}
