/*
 * Shows the details of an activity, loading them the first time the fragment becomes visible
 * rather than when it is created. onCreateView inflates the layout, creates an empty HDXiangQing,
 * looks up the views and reads "activityId" from the arguments. setUserVisibleHint calls
 * loadDetail once, and loadDetail passes the HDXiangQingResp to OngoingActivityDetailCallback
 * along with this fragment. MobclickAgent marks the "MainScreen" page in onResume and onPause.
 */
package com.melvetro.gohealth.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.HDXiangQing;
import com.melvetro.gohealth.model.HDXiangQingResp;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

public class HuoDongIngJSFragment extends BaseFragment {
	TextView nameText;
	TextView countText;
	TextView timeText;
	WebView contentView;

	/**
	 * Starts as an empty object in onCreateView, so it is never null once the view exists. Nothing
	 * in this class fills it.
	 */
	HDXiangQing detail;
	String activityId;
	/**
	 * Prevents the details from being reloaded on later visibility changes. It is cleared even
	 * when loadDetail caught an error.
	 */
	boolean firstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.huodong_ing_jies_layout, container, false);
		context = getActivity();
		detail = new HDXiangQing();

		initViews();

		Bundle bundle = getArguments();
		// Throws if no arguments Bundle was set. If the key is missing, activityId stays null and
		// the URL contains "activityId=null".
		activityId = bundle.getString("activityId");

		return rootView;
	}

	public void initViews() {
		loadLayout = (LinearLayout) rootView.findViewById(R.id.load_layout);

		nameText = (TextView) rootView.findViewById(R.id.tv_ing_js_name);
		countText = (TextView) rootView.findViewById(R.id.tv_ing_qunti);
		timeText = (TextView) rootView.findViewById(R.id.tv_ing_time);
		contentView = (WebView) rootView.findViewById(R.id.web_ing_jies);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && firstLoad) {
			// Relies on onCreateView having already set context and activityId.
			loadDetail();
			firstLoad = false;
		}
	}

	private void loadDetail() {
		try {
			HttpCaller caller = new HttpCaller(context);

			// Same endpoint and flag=1 as HouDongNewJieShaoFragment.
			String url = Constants.activityDetailUrl + "userId=" + PrefUtils.getString(context, Constants.keyUid)
					+ "&activityId=" + activityId + "&flag=1&tokenId=" + PrefUtils.getString(context, Constants.keyToken);
			LogUtils.log("HuoDongIngJSFragment", "The url is: " + url.replaceAll("tokenId=[^&]*", "tokenId=***"));

			caller.httpGet(url, null, HDXiangQingResp.class, new OngoingActivityDetailCallback(this));
		} catch (Exception e) {
			// The error is only printed, and because firstLoad is cleared the request is not tried
			// again.
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen"); // 统计页面("MainScreen"为页面名称，可自定义)
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}
}
