/*
 * Edits the body weight. The field is prefilled from the "sett_weight" extra sent by the profile
 * screen. Both buttons are routed through onClick, which rejects empty input with a toast.
 * saveWeight posts the trimmed value under "weight" with the stored uid and token to the user-info
 * endpoint. The reply is handed to WeightUpdateCallback.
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

public class SettingWeightActivity extends BaseActivity implements View.OnClickListener {
    private Button saveButton;
    ImageButton backButton;
    String weight;
    private EditText weightEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.setting_weight_layout);
	getActionBar().hide();

	saveButton = (Button) findViewById(R.id.button_weight);
	saveButton.setOnClickListener(this);
	backButton = (ImageButton) findViewById(R.id.btn_setting_weight_back);
	backButton.setOnClickListener(this);
	weightEdit = (EditText) findViewById(R.id.ed_setting_weight);

	weight = getIntent().getStringExtra("sett_weight");
	// A missing extra leaves the field empty.
	if (weight != null) {
	    weightEdit.setText(weight);
	}
    }

    private void saveWeight() {
	try {
	    HttpCaller caller = new HttpCaller(this);
	    String url = Constants.userInfoSetUrl;
	    Map<String, Object> info = new HashMap<String, Object>();
	    info.put("userId", PrefUtils.getString(this, Constants.keyUid));
	    // The value is trimmed but not parsed, so any text reaches the server as is.
	    info.put("weight", weightEdit.getText().toString().trim());
	    info.put("tokenId", PrefUtils.getString(this, Constants.keyToken));
	    caller.httpPost(url, info, LoginInfoResp.class,
		    new WeightUpdateCallback(this));
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btn_setting_weight_back:
	    this.finish();
	    break;
	case R.id.button_weight:
	    // Only the exact empty string is rejected. A space-only entry passes here and is trimmed
	    // to "" in saveWeight.
	    if (!weightEdit.getText().toString().equals("")) {
		saveWeight();
	    } else {
		ToastUtils.show(this, "体重不能为空");
	    }
	default:
	    break;
	}
    }
}
