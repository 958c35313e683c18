/*
 * Closes the password screen on click, leaving the password unchanged and setting no result.
 */
package com.melvetro.gohealth;

import android.view.View;

class PwdBackClickListener implements View.OnClickListener {
	final SettingUpdatePwdActivity activity;

	PwdBackClickListener(SettingUpdatePwdActivity activity) {
		this.activity = activity;
	}

	//实现点击事件的具体操作
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
