/*
 * Edits the nickname. The field is prefilled from the "nickname" extra sent by the profile screen.
 * saveNickname posts the trimmed text with the stored uid and token to the user-info endpoint and
 * hands the reply, typed as LoginInfoResp, to NickUpdateCallback. It is package-visible so that
 * listeners in the package can call it.
 */
package com.melvetro.gohealth;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.LoginInfoResp;
import com.melvetro.gohealth.utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改个人资料中的昵称
 */
public class SettingNickActivity extends BaseActivity {
    private Button saveButton;
    ImageButton backButton;
    private EditText nicknameEdit;
    String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_nick_layout);
        getActionBar().hide();

        saveButton = (Button) findViewById(R.id.button);
        saveButton.setOnClickListener(new NickSaveClickListener(this));

        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new NickBackClickListener(this));
        nicknameEdit = (EditText) findViewById(R.id.nickname); 
        nickname = getIntent().getStringExtra("nickname");
        // A missing extra leaves the field empty instead of showing "null".
        if (nickname != null) {
            nicknameEdit.setText(nickname);
        }
    }

    /*
     * 更新昵称
     */
    final void saveNickname() {
	try {
	    HttpCaller caller = new HttpCaller(this);
	    String url = Constants.userInfoSetUrl;
	    Map<String, Object> info = new HashMap<String, Object>();
	    info.put("userId", PrefUtils.getString(this, Constants.keyUid));
	    // Text is trimmed but not checked, so a blank entry is sent as an empty string.
	    info.put("nickName", nicknameEdit.getText().toString().trim());
	    info.put("tokenId", PrefUtils.getString(this, Constants.keyToken));
	    caller.httpPost(url, info, LoginInfoResp.class,
                    new NickUpdateCallback(this));
	} catch (Exception e) {
	    // Failures are only printed, and the screen stays open.
	    e.printStackTrace();
	}
    }
}
