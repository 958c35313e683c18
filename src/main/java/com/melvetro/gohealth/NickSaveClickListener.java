/*
 * Starts saving the nickname on click by handing off to the activity's save method.
 */
package com.melvetro.gohealth;

import android.view.View;

class NickSaveClickListener implements View.OnClickListener {
	final SettingNickActivity activity;

	NickSaveClickListener(SettingNickActivity activity) {
		this.activity = activity;
	}

	//实现点击事件的具体操作
	@Override
	public void onClick(View v) {
		activity.saveNickname();
	}
}
