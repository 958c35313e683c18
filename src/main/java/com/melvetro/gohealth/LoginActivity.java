/*
 * Collects an account name and password, checks that neither is empty, and sends them to the login
 * URL. login shows a progress dialog and hands the reply to a LoginCallback given this activity.
 * dismissProgressDialog is there to close that dialog. loginChat, also package-visible, signs in
 * to the chat SDK through EMChatManager with the trimmed account name and passes mark to its
 * callback. Pressing back leaves the whole app instead of going to an earlier screen.
 */
package com.melvetro.gohealth;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.net.URLEncoder;

import com.easemob.chat.EMChatManager;
import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.LoginInfoResp;
import com.melvetro.gohealth.utils.LogUtils;

@SuppressWarnings("deprecation")
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private Button loginButton;
	private EditText nameEdit, passwordEdit;

	String userId, tokenId,avatarUrl, userName,nickName;

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.login_layout);
		initViews();
	}

	private void initViews() {
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.ed_login_name);
		passwordEdit = (EditText) findViewById(R.id.ed_login_password);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			
			// Both checks compare the raw, untrimmed text with ""; the account is checked first,
			// so with both fields empty only the account prompt appears.
			if(nameEdit.getText().toString().equals("")){
				ToastUtils.show(this, "请填写您的账号");
			}else if(passwordEdit.getText().toString().equals("")){
				ToastUtils.show(this, "请填写密码");
			}else{
				login();
			}
			break;

		default:

		
			break;
		}
	}
	
	

	private void login(){
		try {
			progressDialog = new ProgressDialog(this);
			// The dialog stays up until dismissProgressDialog closes it; touching outside does
			// not.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("登录中..");
			progressDialog.show();

			HttpCaller httpCaller = new HttpCaller(this);
			// Each value is trimmed and then URL-encoded as UTF-8, so an account "a b&c" is sent
			// as "a+b%26c" and can't split the query.
			String url = Constants.loginUrl + "account=" + URLEncoder.encode(nameEdit.getText().toString().trim(), "UTF-8")
					+ "&password=" + URLEncoder.encode(passwordEdit.getText().toString().trim(), "UTF-8");
			// the password is left out of the log
			LogUtils.log("LoginActivity", "The Url: " + Constants.loginUrl);
			// The parsed LoginInfoResp goes to LoginCallback, which holds this activity. Any
			// exception above is only printed.
			httpCaller.httpGet(url, null, LoginInfoResp.class, new LoginCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 登录环信
	 */
	void loginChat(String mark){
		// Read when called, so it uses whatever the account field holds then, trimmed like the
		// login request.
		final String hxid = nameEdit.getText().toString().trim();
		final String passWord = "<chat-password>"; // the same password for every chat account
		
		// mark is passed unchanged to LoginImCallback along with the account and this activity.
		EMChatManager.getInstance().login(hxid, passWord, new LoginImCallback(this, hxid, mark));

	}
	
	/**
	 * Does nothing if no dialog was created yet or it is already hidden, so it can be called more
	 * than once.
	 */
	final void dismissProgressDialog(){
		if( progressDialog != null && progressDialog.isShowing() ){
			progressDialog.dismiss();
		}
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		// Only the back key's down event triggers the exit and is reported as handled; its up
		// event and all other keys go to the default dispatch.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			exitApp();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	

	@Override
	public void exitApp() {
		// Go to the home screen, then end the process.
		Intent i = new Intent("android.intent.action.MAIN");
		i.addCategory("android.intent.category.HOME");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng pairs onPageStart and onPageEnd by the name given, so both must use the same
		// string.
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
