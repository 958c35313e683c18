/*
 * Changes the password. onCreate keeps the "password" extra and binds three fields and two
 * listeners. updatePassword posts the old and new values with the stored uid and token to a
 * dedicated endpoint, not the user-info one, and hands the reply to PwdUpdateCallback. The method
 * is package-visible so listeners can call it.
 */
package com.melvetro.gohealth;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.SettingResp;
import com.melvetro.gohealth.utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class SettingUpdatePwdActivity extends BaseActivity {
    private Button saveButton;
    private ImageButton backButton;
    EditText oldPwdEdit, newPwdEdit, confirmPwdEdit;
    String oldPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_updatepwd_layout);
        getActionBar().hide();
        oldPassword = getIntent().getStringExtra("password");
        saveButton = (Button) findViewById(R.id.button);
        oldPwdEdit = (EditText) findViewById(R.id.old_pwd);
        newPwdEdit = (EditText) findViewById(R.id.new_pwd_1);
        confirmPwdEdit = (EditText) findViewById(R.id.new_pwd_2); 
        saveButton.setOnClickListener(new PwdChangeClickListener(this));

        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new PwdBackClickListener(this));
    }

    final void updatePassword() {
	try {
	    // Built from the system property with a fixed fallback base.
	    String url = System.getProperty(Constants.baseUrlProperty, "http://203.0.113.1") + "/service/rest/app/user/updatePassword";
	    HttpCaller caller = new HttpCaller(this);
	    Map<String, Object> info = new HashMap<String, Object>();
	    info.put("userId", PrefUtils.getString(this, Constants.keyUid));
	    // Unlike the other editors, the password values are sent without trimming, so surrounding
	    // spaces stay part of them.
	    info.put("oldPwd", oldPwdEdit.getText().toString());
	    info.put("newPwd", newPwdEdit.getText().toString());
	    // Only the old and new fields go into the request.
	    info.put("tokenId", PrefUtils.getString(this, Constants.keyToken));
	    caller.httpPost(url, info, SettingResp.class,
                    new PwdUpdateCallback(this));
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
