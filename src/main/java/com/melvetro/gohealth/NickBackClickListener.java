/*
 * Closes the nickname screen on click without saving, and sets no result.
 */
package com.melvetro.gohealth;

import android.view.View;

class NickBackClickListener implements View.OnClickListener {
	final SettingNickActivity activity;

	NickBackClickListener(SettingNickActivity activity) {
		this.activity = activity;
	}

	//实现点击事件的具体操作
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
