/*
 * Lets the user choose whether steps come from the phone or the wristband, and stores the choice
 * as an int preference on every change. There is no save button; the back button only closes the
 * page.
 */
package com.melvetro.gohealth.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.melvetro.gohealth.BaseActivity;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.utils.PrefUtils;

/**
 * 计步方式：手机计步（FLAG_OFF）或手环计步（FLAG_ON），保存在 keyStepType，首页据此取步数
 */
public class StepTypeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.step_type_layout);
		ImageButton backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		RadioGroup group = (RadioGroup) findViewById(R.id.radioGroup1);
		// The saved value is shown before the listener is attached, so this first check does not
		// write the preference back. Any stored value other than FLAG_ON, including an unset one,
		// selects radio0.
		group.check(PrefUtils.getInt(this, Constants.keyStepType) == Constants.FLAG_ON ? R.id.radio1 : R.id.radio0);
		group.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		PrefUtils.putInt(this, Constants.keyStepType, checkedId == R.id.radio1 ? Constants.FLAG_ON : Constants.FLAG_OFF);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
