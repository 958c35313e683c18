/*
 * Edits the profile signature. The text field is prefilled from the "description" extra sent by
 * the profile screen. saveSignature posts the trimmed text under "signature", along with the
 * stored uid and token, to the user-info endpoint. The reply is handed to SignatureUpdateCallback.
 * The method is package-visible, so listeners in this package can call it.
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
 * 修改个人资料中的签名
 */
public class SettingSignatureActivity extends BaseActivity {
    private Button saveButton;
    ImageButton backButton;
    String description;
    private EditText descriptionEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_qm_layout);
        getActionBar().hide();

        saveButton = (Button) findViewById(R.id.button);
        saveButton.setOnClickListener(new SignatureSaveClickListener(this));

        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new SignatureBackClickListener(this));
        descriptionEdit = (EditText) findViewById(R.id.tv_value); 
        description = getIntent().getStringExtra("description");
        // A missing extra leaves the field empty.
        if (description != null) {
            descriptionEdit.setText(description);
        }
    }

    /*
     * 更新签名
     */
    final void saveSignature() {
	try {
	    HttpCaller caller = new HttpCaller(this);
	    String url = Constants.userInfoSetUrl;
	    Map<String, Object> info = new HashMap<String, Object>();
	    info.put("userId", PrefUtils.getString(this, Constants.keyUid));
	    // Trimmed before sending. Blank input goes out as an empty string.
	    info.put("signature", descriptionEdit.getText().toString().trim());
	    info.put("tokenId", PrefUtils.getString(this, Constants.keyToken));
	    caller.httpPost(url, info, SettingResp.class,
		    new SignatureUpdateCallback(this));
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
