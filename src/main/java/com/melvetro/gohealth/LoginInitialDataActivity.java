/*
 * Collects a new user's height, weight, birthday and sex through picker dialogs, then posts them
 * with the stored user id and token to the user-info endpoint. Tapping a field opens its picker.
 * Tapping submit checks the four fields in order and shows a toast for the first empty one; if
 * none is empty, it builds the request. The birthday picker is an activity-managed dialog seeded
 * from the birthYear, birthMonth and birthDay fields. The back key is swallowed, so the screen
 * cannot be left before submitting.
 */
package com.melvetro.gohealth;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.UserInfoResp;
import com.melvetro.gohealth.utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginInitialDataActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	Button submitButton;
	EditText heightEdit;
	EditText weightEdit;
	EditText birthdayEdit;
	EditText sexEdit;

	/**
	 * Seed values for the date picker built in onCreateDialog, and the values updateBirthdayText
	 * writes into the birthday field.
	 */
	int birthYear = 1970;
	int birthMonth = 0;
	int birthDay = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_initial_data_layout);
		getActionBar().hide();

		submitButton = (Button) findViewById(R.id.btn_submit);
		heightEdit = (EditText) findViewById(R.id.et_height);
		weightEdit = (EditText) findViewById(R.id.et_weight);
		birthdayEdit = (EditText) findViewById(R.id.et_birthday);
		sexEdit = (EditText) findViewById(R.id.et_sex);

		submitButton.setOnClickListener(this);
		heightEdit.setOnClickListener(this);
		weightEdit.setOnClickListener(this);
		birthdayEdit.setOnClickListener(this);
		sexEdit.setOnClickListener(this);
	}

	public void submitData() {
		// The progress dialog is handed to LoginInitialDataCallback together with the activity;
		// nothing in this method dismisses it.
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("提交中..");
		dialog.show();

		HttpCaller httpCaller = new HttpCaller(this);
		String url = Constants.userInfoSetUrl;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", PrefUtils.getPref(this, Constants.keyUid));
		map.put("tokenId", PrefUtils.getPref(this, Constants.keyToken));

		// Unit suffixes are stripped so only the number is sent, e.g. "175cm" becomes "175" and
		// "60kg" becomes "60".
		String height = heightEdit.getText().toString().replace("cm", "");
		String weight = weightEdit.getText().toString().replace("kg", "");
		map.put("height", height);
		map.put("weight", weight);
		map.put("birthday", birthdayEdit.getText().toString());
		// Only the exact text 男 maps to "0"; any other value is sent as "1".
		if (sexEdit.getText().toString().equals("男")) {
			map.put("sex", "0");
		} else {
			map.put("sex", "1");
		}

		httpCaller.httpPost(url, map, UserInfoResp.class, new LoginInitialDataCallback(this, dialog));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// Checks run height, weight, birthday, sex, so only the first empty field is reported;
			// a field holding only spaces passes.
			if(heightEdit.getText().toString().equals("")){
				ToastUtils.showToast(this, "请填写身高");
			}else if(weightEdit.getText().toString().equals("")){
				ToastUtils.showToast(this, "请填写体重");
			}else if(birthdayEdit.getText().toString().equals("")){
				ToastUtils.showToast(this, "请填写生日");
			}else if(sexEdit.getText().toString().equals("")){
				ToastUtils.showToast(this, "请填写性别");
			}else{
				submitData();				
			}
			break;
		case R.id.et_height:
			new HeightPickerDialog(this).showDialog(heightEdit);
			break;
		case R.id.et_weight:
			new WeightPickerDialog(this).showDialog(weightEdit);
			break;
		case R.id.et_birthday:
			showDatePicker();
			break;
		case R.id.et_sex:
			new SexPickerDialog(this).showDialog(sexEdit);
			break;
		}
	}

	/**
	 * Writes the date as year-month-day without zero padding, e.g. 1990, 5, 3 gives "1990-5-3".
	 */
	final void updateBirthdayText() {
		StringBuffer sb = new StringBuffer();
		sb.append(birthYear).append("-").append(birthMonth).append("-")
				.append(birthDay);
		birthdayEdit.setText(sb.toString());
	}

	private void showDatePicker() {
		// Id 0 must match the case in onCreateDialog; the activity builds that dialog once and
		// reuses it on later calls.
		showDialog(0);
	}

	private DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayDateSetListener(this);

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			return new DatePickerDialog(this, dateSetListener, birthYear,
					birthMonth, birthDay);
		}
		return super.onCreateDialog(id);
	}

	@Override
	public void onBackPressed() {
		ToastUtils.showToast(this, "请填写您的信息");
	}
}
