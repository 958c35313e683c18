/*
 * Shows the ranking of an activity in progress, and a radio group picks the state to rank by.
 * onActivityCreated builds the views, reads "activityId" from the arguments and loads state 1
 * without a dialog. Each radio change reloads with a visible progress dialog. loadRanking always
 * requests type=2 and passes the dialog and state to OngoingRankCallback along with this fragment.
 * MobclickAgent tracks the "MainScreen" page in onResume and onPause.
 */
package com.melvetro.gohealth.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.adapter.OngoingRankAdapter;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.HDPaiMingResp;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

public class HuoDongIngPMFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
	RadioGroup radioGroup;
	ListView listView;
	OngoingRankAdapter adapter;

	TextView rankText;
	TextView rankNameText;

	TextView changeText;

	String activityId;

	/**
	 * No method of this class reads or changes this field.
	 */
	boolean firstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.huodong_ing_paiming_layout, container, false);
		context = getActivity();
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		Bundle bundle = getArguments();
		activityId = bundle.getString("activityId");
		// The first load passes show=0, so no dialog appears. It asks for state 1, the same state
		// as radio0.
		loadRanking(0, 1);
	}

	private void initViews() {
		loadLayout = (LinearLayout) rootView.findViewById(R.id.load_layout);

		radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup1);
		radioGroup.setOnCheckedChangeListener(this);

		changeText = (TextView) rootView.findViewById(R.id.tv_change);
		rankText = (TextView) rootView.findViewById(R.id.tv_ing_mingci);
		rankNameText = (TextView) rootView.findViewById(R.id.tv_ing_mingci_name);

		listView = (ListView) rootView.findViewById(R.id.listViewing1);
		// The click listener receives this fragment so that it can use the package-visible fields.
		listView.setOnItemClickListener(new RankAdapterItemClickListener(this));
		adapter = new OngoingRankAdapter(context);
		listView.setAdapter(adapter);
	}

	/**
	 * show decides only whether the dialog is displayed. The dialog is created either way and
	 * always passed to the callback.
	 */
	private void loadRanking(int show, int state) {
		try {
			ProgressDialog dialog = new ProgressDialog(context);
			if (show == 1) {
				// Only show == 1 displays the dialog. Any other value builds it but never shows
				// it.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				// The layout is set after show() so that ProgressDialog's own view, created on the
				// first show, does not replace it.
				dialog.setContentView(R.layout.progress_loading_layout);
			}

			HttpCaller caller = new HttpCaller(context);
			// The ranking type is fixed at 2. For example, choosing radio3 produces
			// "...&type=2&state=4&tokenId=...".
			String url = Constants.activityRankUrl + "userId=" + PrefUtils.getString(context, Constants.keyUid)
					+ "&activityId=" + activityId + "&type=2" + "&state=" + state + "&tokenId="
					+ PrefUtils.getString(context, Constants.keyToken);
			LogUtils.log("HuoDongIngPMFragment", "The url is： " + url.replaceAll("tokenId=[^&]*", "tokenId=***"));

			// The callback gets the state so that it can match the response to the selected
			// option.
			caller.httpGet(url, null, HDPaiMingResp.class, new OngoingRankCallback(this, dialog, state));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each choice reloads with a dialog. radio0→1, radio1→2, radio2→3, radio3→4, radio4→5.
		// Other ids do nothing.
		switch (checkedId) {
		case R.id.radio0:
			loadRanking(1, 1);
			break;
		case R.id.radio1:
			loadRanking(1, 2);
			break;
		case R.id.radio2:
			loadRanking(1, 3);
			break;
		case R.id.radio4:
			loadRanking(1, 5);
			break;
		case R.id.radio3:
			loadRanking(1, 4);
			break;
		default:
			break;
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
