/*
 * Shows another user's profile, fetched by GET with the friend id from the launching intent, and
 * lets the viewer add, message or delete that friend. showPeopleInfo fills the views and sets the
 * add button's role: hidden on the viewer's own profile, relabelled for messaging alongside a
 * visible delete button when the relation is "1". onClick then picks between an add-friend POST
 * and opening ChatActivity by comparing the button's current label, so that label acts as the
 * state. Deleting goes through a confirm dialog whose listener receives the activity.
 */
package com.melvetro.gohealth;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.PeopleInfoResp;
import com.melvetro.gohealth.model.UserInfoResp;
import com.melvetro.gohealth.utils.ImageLoader;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;
import com.melvetro.gohealth.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class PeopleDetailActivity extends BaseActivity implements
		View.OnClickListener {

	ImageButton backButton;
	CircleImageView avatarView;
	TextView nameView;
	TextView gradeView;
	TextView scoreView;
	TextView addressView;
	TextView signatureView;
	TextView stepsView;
	TextView avgScoreView;
	TextView stepsRateView;

	/**
	 * friendId comes from the "fid" extra; account and nickname stay null until showPeopleInfo
	 * runs.
	 */
	String friendId;
	String account;
	String nickname;

	private Button addButton;
	private Button deleteButton;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.people_detail_layout);
		getActionBar().hide();

		context = this;
		friendId = getIntent().getStringExtra("fid");
		initViews();
		loadPeopleDetail();
	}

	private void initViews() {
		loadLayout = (LinearLayout) findViewById(R.id.load_layout);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		addButton = (Button) findViewById(R.id.btn_add);
		addButton.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);

		avatarView = (CircleImageView) findViewById(R.id.img_people_detail_head);
		nameView = (TextView) findViewById(R.id.tv_people_detail_name);
		gradeView = (TextView) findViewById(R.id.tv_people_detail_dengji);
		scoreView = (TextView) findViewById(R.id.tv_people_detail_jifeng);
		addressView = (TextView) findViewById(R.id.tv_people_detail_address);
		signatureView = (TextView) findViewById(R.id.tv_people_detail_signature);
		stepsView = (TextView) findViewById(R.id.tv_people_detail_steps);
		avgScoreView = (TextView) findViewById(R.id.tv_people_detail_fenshu);
		stepsRateView = (TextView) findViewById(R.id.tv_people_detail_stepsrate);

	}

	private void loadPeopleDetail() {
		try {
			HttpCaller httpCaller = new HttpCaller(this);
			// friendDetailUrl is joined directly to "userId=", so it must already end with the
			// query separator.
			String url = Constants.friendDetailUrl + "userId="
					+ PrefUtils.getPref(this, Constants.keyUid) + "&friendId="
					+ friendId + "&tokenId="
					+ PrefUtils.getPref(this, Constants.keyToken);
			// the session token is masked before logging
			LogUtils.logInfo("PeopleDetailActivity", "The url is: "
					+ url.replaceAll("tokenId=[^&]*", "tokenId=***"));
			httpCaller.httpGet(url, null, PeopleInfoResp.class,
					new PeopleDetailCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects resp.getResult() to be non-null; the avatar is loaded from baseUrl plus the picture
	 * path, e.g. a path "/img/a.png" becomes baseUrl + "/img/a.png".
	 */
	void showPeopleInfo(PeopleInfoResp resp) {
		ImageLoader.displayImage(this, Constants.baseUrl + resp.getResult().getPicturepath(), avatarView);
		account = resp.getResult().getAccount();
		nickname = resp.getResult().getNickname();
		nameView.setText(resp.getResult().getNickname());
		gradeView.setText("等级:" + resp.getResult().getGrade());
		scoreView.setText("积分:" + resp.getResult().getScore());
		signatureView.setText(resp.getResult().getDescription());
		stepsView.setText(resp.getResult().getBestScore());
		avgScoreView.setText(resp.getResult().getAvgscore());
		stepsRateView.setText(resp.getResult().getStepsRateStr());

		// On the viewer's own profile the add button is hidden. For others, relation "1" switches
		// the button to messaging; any other relation leaves the button label and delete button as
		// laid out.
		if (!resp.getResult().getUserid()
				.equals(PrefUtils.getPref(this, Constants.keyUid))) {
			if (resp.getResult().getRelation().equals("1")) {
				addButton.setText("发送消息");
				deleteButton.setVisibility(View.VISIBLE);
			}
		} else {
			addButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Adding and deleting post the same three fields to different endpoints and both parse the
	 * reply as UserInfoResp, each with its own callback.
	 */
	private void sendAddFriend(String friendId) {
		try {
			HttpCaller httpCaller = new HttpCaller(this);
			String url = Constants.addFriendUrl;
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userId", PrefUtils.getPref(this, Constants.keyUid));
			map.put("tokenId", PrefUtils.getPref(this, Constants.keyToken));
			map.put("friendId", friendId);
			LogUtils.logInfo("PeopleDetailActivity", "The add friend url is: "
					+ url);
			httpCaller.httpPost(url, map, UserInfoResp.class,
					new PeopleDetailInfoCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_add:
			// On an exact match with this label the add request is sent. Any other label, such as
			// the one showPeopleInfo sets for existing friends, opens ChatActivity with account as
			// the "userId" extra, and account is null if the profile has not loaded.
			if (addButton.getText().toString().equals("加为好友")) {
				sendAddFriend(friendId);
			} else {
				Intent intent = new Intent(this, ChatActivity.class);
				intent.putExtra("userId", account);
				startActivity(intent);
			}
			break;
		case R.id.btn_delete:
			showDeleteDialog();
			break;
		default:
			break;
		}
	}

	private void showDeleteDialog() {
		// Built on the stored activity context; both button listeners receive the activity itself.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage("是否删除好友");
		dialog.setPositiveButton("确认",
				new PeopleDetailConfirmClickListener(this));
		dialog.setNegativeButton("取消", new PeopleDetailCancelClickListener(this));
		dialog.show();
	}

	/**
	 * Takes the id as a parameter instead of reading the field, so the caller decides which friend
	 * is removed; the reply goes to PeopleDetailFinishCallback.
	 */
	final void deleteFriend(String friendId) {
		try {
			HttpCaller httpCaller = new HttpCaller(this);
			String url = Constants.deleteFriendUrl;
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userId", PrefUtils.getPref(this, Constants.keyUid));
			map.put("tokenId", PrefUtils.getPref(this, Constants.keyToken));
			map.put("friendId", friendId);
			LogUtils.logInfo("PeopleDetailActivity",
					"The deleteFriends url is: " + url);
			httpCaller.httpPost(url, map, UserInfoResp.class,
					new PeopleDetailFinishCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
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
