/*
 * Screen for finding people to add as friends, with two lists that each have their own adapter.
 * Both lists are filled from the same friend endpoint, using different type values. loadFriendList
 * sends type=1 with empty input, and its response goes to FriendListCallback. searchFriends sends
 * type=2 with the given text, and its response goes to AddFriendCallback. Both callbacks are built
 * with this activity and parse the reply as AddFriendResp. The search button only sends a request
 * when the field is non-empty, and the back button closes the screen.
 */
package com.melvetro.gohealth;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.adapter.FriendListAdapter;
import com.melvetro.gohealth.adapter.FriendRequestAdapter;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.AddFriendResp;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

/**
 * 添加新好友
 * 搜索新好友
 *
 */
public class AddNewFriendActivity extends BaseActivity implements
		OnClickListener {
	TextView titleView;
	ImageButton backButton;
	ImageButton searchButton;
	EditText searchEdit;
	ListView friendListView;
	ListView requestListView;
	FriendListAdapter friendAdapter;
	FriendRequestAdapter requestAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_new_friend_layout);
		getActionBar().hide();
		initViews();
		// Two requests on open: type=1 fills the friend request list, then a type=2 search with
		// empty input fills the list of people to add.
		loadFriendList();
		searchFriends("");
	}

	private void initViews() {
		// loadLayout is not declared in this class, so it is a field inherited from BaseActivity.
		loadLayout=(LinearLayout) findViewById(R.id.load_layout);
		titleView = (TextView) findViewById(R.id.tv_title_name);
		titleView.setText("添加好友");
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		searchButton = (ImageButton) findViewById(R.id.btn_search);
		searchButton.setOnClickListener(this);

		friendListView = (ListView) findViewById(R.id.listView_newfriend);
		friendAdapter = new FriendListAdapter(AddNewFriendActivity.this);
		friendListView.setAdapter(friendAdapter);
		requestListView = (ListView) findViewById(R.id.listView_newfriend_head);
		requestAdapter = new FriendRequestAdapter(AddNewFriendActivity.this);
		requestListView.setAdapter(requestAdapter);
		searchEdit=(EditText) findViewById(R.id.ed_head_search);
	}
	private void loadFriendList() {
		try {
			// 创建httpCaller类
			HttpCaller httpCaller = new HttpCaller(this);
			// The user id and token are read from preferences on each call. For uid 7 and token t,
			// the query tail reads userId=7&type=1&tokenId=t&input=.
			String url = Constants.myNewOrInterestFriendUrl + "userId="
					+ PrefUtils.getString(this, Constants.keyUid) + "&type=1&"
					+ "tokenId=" + PrefUtils.getString(this, Constants.keyToken)
					+ "&input=";
			// Only the base URL constant is logged, not the assembled url with its query.
			LogUtils.log("AddNewFriendActivity", "The url is: " + Constants.myNewOrInterestFriendUrl);

			httpCaller.httpGet(url, null, AddFriendResp.class,
					new FriendListCallback(this));
		} catch (Exception e) {
			// Any exception while building or sending is printed and swallowed, so the lists
			// simply keep their current contents.
			e.printStackTrace();
		}
	}
	private void searchFriends(String showName) {
		try {
			// 创建httpCaller类
			HttpCaller httpCaller = new HttpCaller(this);
			String url = Constants.myNewOrInterestFriendUrl + "userId="
					+ PrefUtils.getString(this, Constants.keyUid) + "&type=2&"
					+ "tokenId=" + PrefUtils.getString(this, Constants.keyToken)
					+ "&input="+showName;
			LogUtils.log("AddNewFriendActivity", "The url is: " + Constants.myNewOrInterestFriendUrl);

			httpCaller.httpGet(url, null, AddFriendResp.class,
					new AddFriendCallback(this));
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
		case R.id.btn_search:
			// Only an exactly empty field is rejected; text made of spaces passes and is sent as a
			// search.
			if(searchEdit.getText().toString().equals("")){
				ToastUtils.show(AddNewFriendActivity.this, "请输入姓名或手机号");
			}else{
				searchFriends(searchEdit.getText().toString());
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The page name given to onPageStart must match the one given to onPageEnd in onPause for
		// the page to be tracked as a pair.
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
