/*
 * Lets the user edit the account email and save it to the server. onCreate reads the current email
 * and a password from the launching intent, prefills the field and attaches separate listener
 * classes, given this activity, to the save and back buttons. The save listener can then call
 * updateEmail, which posts the user id, the trimmed email and the token, and hands the reply to a
 * callback.
 */
package com.melvetro.gohealth;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.LoginInfoResp;
import com.melvetro.gohealth.utils.NetworkHelper;
import com.melvetro.gohealth.utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class SettingEmailActivity extends BaseActivity {

	String email;
	String password;
	private ImageButton backButton;// 返回的按钮
	private Button submitButton;//邮箱提交btn
	EditText emailEdit;
	NetworkHelper helper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_email_layout);
		getActionBar().hide();	
		
		password = getIntent().getStringExtra("password");
		
		helper = new NetworkHelper();
		
		submitButton = (Button)findViewById(R.id.button);
		//保存编辑邮箱信息的btn
		submitButton.setOnClickListener(new SettingEmailSaveClickListener(this));
		
		//点击返回键，回到上一级
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new SettingEmailCloseClickListener(this));
		
		//邮箱编辑框
		emailEdit = (EditText) findViewById(R.id.tv_value3);
		email = getIntent().getStringExtra("email");
		
		//如果传过来的email不为空，则在文本框中显示该email信息
		if(email!=null){
			emailEdit.setText(email);
		}				
	}
	/**
	 * 修改邮箱
	 * */
	final void updateEmail() {
		  try {
			  HttpCaller mHttpCaller = new HttpCaller(this);
	          String url = Constants.userInfoSetUrl;
	          Map<String, Object> params = new HashMap<String, Object>();
	          
	          params.put("userId", PrefUtils
								.getString(this, Constants.keyUid));
		 	  params.put("email", emailEdit.getText().toString().trim());
		 	 params.put("tokenId", PrefUtils
						.getString(SettingEmailActivity.this, Constants.keyToken));
	          mHttpCaller.httpPost(url,params, LoginInfoResp.class, new SettingEmailSaveCallback(this));

	      } catch (Exception e) {
		      	e.printStackTrace();
	      }
		}

}
