/*
 * Shows the detail of one message. The message id arrives in the launching intent and is sent in a
 * GET request together with the stored user id and token. MessageInfoCallback receives the
 * activity and handles the MessageInfoResp, while the back button only finishes the screen.
 */
package com.melvetro.gohealth;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.MessageInfo;
import com.melvetro.gohealth.model.MessageInfoResp;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

public class MessageInfoActivity extends BaseActivity implements
		View.OnClickListener {

	ImageButton backButton;
	TextView titleView;
	TextView timeView;
	TextView contentView;

	MessageInfo messageInfo;
	String messageId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_news_message_layout);
		getActionBar().hide();

		// A missing extra yields null, which string concatenation puts into the URL as the text
		// "null".
		messageId = getIntent().getStringExtra("messageId");
		// Starts as an empty object, so the field is not null before any response arrives.
		messageInfo = new MessageInfo();
		initViews();
		loadMessageDetail();
	}

	private void initViews() {
		// loadLayout is a BaseActivity field; it is assigned here, before loadMessageDetail starts
		// the request.
		loadLayout = (LinearLayout) findViewById(R.id.load_layout);
		titleView = (TextView) findViewById(R.id.tv_news_message_title);
		timeView = (TextView) findViewById(R.id.tv_new_message_time);
		contentView = (TextView) findViewById(R.id.tv_news_content);
		backButton = (ImageButton) findViewById(R.id.btn_news_message_back);

		backButton.setOnClickListener(this);
	}

	private void loadMessageDetail() {
		try {
			HttpCaller httpCaller = new HttpCaller(this);
			// The query is built by hand in the order userId, tokenId, messageId, with values
			// appended as they are.
			String url = Constants.baseUrl + "/service/rest/app/message/detailMessage?userId="
					+ PrefUtils.getPref(this, Constants.keyUid)
					+ "&tokenId="
					+ PrefUtils.getPref(this, Constants.keyToken)
					+ "&messageId="
					+ messageId;
			// the session token is masked before logging
			LogUtils.logInfo("MessageInfoActivity", "The Get url is "
					+ url.replaceAll("tokenId=[^&]*", "tokenId=***"));
			httpCaller.httpGet(url, null, MessageInfoResp.class,
					new MessageInfoCallback(this));
		} catch (Exception e) {
			// Failures while building or starting the request are only printed; the views then
			// keep their layout contents.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_news_message_back:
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
