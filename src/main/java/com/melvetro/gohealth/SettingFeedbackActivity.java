/*
 * Collects free-text feedback and posts it to the suggestion endpoint. onCreate attaches listener
 * classes, given this activity, to the submit and back buttons. The submit listener can call
 * submitFeedback, which sends the user id, the trimmed text and the token, and passes the reply,
 * parsed as LoginInfoResp, to a callback. Page and session timing are reported to MobclickAgent on
 * resume and pause.
 */
package com.melvetro.gohealth;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.LoginInfoResp;
import com.melvetro.gohealth.utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class SettingFeedbackActivity extends BaseActivity {
	private ImageButton backButton;// 返回设置
	private Button submitButton;//提交反馈内容	
	EditText contentEdit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_feedback_layout);
		getActionBar().hide();		
		submitButton = (Button)findViewById(R.id.button);
		//提交反馈内容
		submitButton.setOnClickListener(new SettingFeedbackSubmitClickListener(this));
		//点击返回键，回到上一级
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new SettingFeedbackCloseClickListener(this));
		
		//反馈内容编辑框
		contentEdit = (EditText) findViewById(R.id.content);	
	}
	/**
	 * 提交反馈内容
	 * */
	final void submitFeedback() {
		  try {
			  HttpCaller mHttpCaller = new HttpCaller(this);
	          // The URL is built from baseUrl plus a fixed suggestion path, unlike the profile
	          // screens, which post to userInfoSetUrl.
	          String url = Constants.baseUrl + "/service/rest/app/suggestion/userSuggestion";
	          Map<String, Object> params = new HashMap<String, Object>();
	          params.put("userId", PrefUtils
								.getString(this, Constants.keyUid));
		 	  params.put("content", contentEdit.getText().toString().trim());
		 	 params.put("tokenId", PrefUtils
						.getString(this, Constants.keyToken));
	          mHttpCaller.httpPost(url,params, LoginInfoResp.class, new SettingFeedbackSubmitCallback(this));

	      } catch (Exception e) {
		      	// A failure while building or sending the request is only printed, and the user
		      	// sees no message.
		      	e.printStackTrace();
	      }
		}
	 @Override
		public void onResume() {
			super.onResume();

			MobclickAgent.onPageStart("SplashScreen"); // 统计页面
			MobclickAgent.onResume(this); // 统计时长
		}

		@Override
		public void onPause() {
			super.onPause();

			MobclickAgent.onPageEnd("SplashScreen"); // （仅有Activity的应用中SDK自动调用不需要单独写）保证
														// onPageEnd 在onPause 之前调用,因为 onPause
														// 中会保存信息。"SplashScreen"为页面名称，可自定义
			MobclickAgent.onPause(this);
		}
}
