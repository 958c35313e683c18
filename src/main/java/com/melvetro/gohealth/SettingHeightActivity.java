/*
 * Edits the user's height and posts it to the profile endpoint. initViews prefills the field from
 * the "sett_height" intent extra. onClick either closes the screen or, when the field is not
 * empty, calls submitHeight, which sends the user id, the trimmed height and the token, and leaves
 * the reply to a callback given this activity.
 */
package com.melvetro.gohealth;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.LoginInfoResp;
import com.melvetro.gohealth.utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class SettingHeightActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_height_layout);
		getActionBar().hide();
		initViews();
	}
	/**
	 * Used only to prefill the field; the value sent is always read back from the edit text.
	 */
	String height;
	private Button submitButton;// 设置身高
	private EditText heightEdit;
	ImageButton backButton;
	public void initViews(){
		submitButton =(Button)findViewById(R.id.button_height);
		submitButton.setOnClickListener(this);
		backButton=(ImageButton) findViewById(R.id.btn_setting_back);
		backButton.setOnClickListener(this);
		heightEdit=(EditText) findViewById(R.id.ed_setting_height);
		height=getIntent().getStringExtra("sett_height");
		if (height!=null) {
			heightEdit.setText(height);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回上一级
		case R.id.btn_setting_back:
			finish();
			break;
		//提交身高
		case R.id.button_height:
			// The untrimmed text is compared with "", so an entry of "   " passes this check and
			// is then sent as an empty string after trimming in submitHeight.
			if (!heightEdit.getText().toString().equals("")) {
				submitHeight();
			}else {
				ToastUtils.show(SettingHeightActivity.this, "身高不能为空");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 修改身高
	 * */
	private void submitHeight() {
		  try {
			  HttpCaller mHttpCaller = new HttpCaller(this);
	          String url = Constants.userInfoSetUrl;
	          Map<String, Object> params = new HashMap<String, Object>();
	          
	          params.put("userId", PrefUtils
								.getString(this, Constants.keyUid));
		 	  params.put("height", heightEdit.getText().toString().trim());
		 	 params.put("tokenId", PrefUtils
						.getString(SettingHeightActivity.this, Constants.keyToken));
	          mHttpCaller.httpPost(url,params, LoginInfoResp.class, new SettingHeightSaveCallback(this));

	      } catch (Exception e) {
		      	e.printStackTrace();
	      }
		}
	
}
