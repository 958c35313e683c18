/*
 * Sets the sex field to male on click, sends the change to the server and closes the choice
 * dialog.
 */
package com.melvetro.gohealth;

import android.app.Dialog;
import android.view.View;

class MaleGenderClickListener implements View.OnClickListener {
	final SettingMyInfoActivity activity;
	final Dialog dialog;

	MaleGenderClickListener(SettingMyInfoActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	//实现点击事件的具体操作
	@Override
	public void onClick(View v) {
		// The label changes before the upload is sent.
		activity.sexText.setText("男");
		activity.uploadField("0",1);//男性时用0表示
		dialog.dismiss();
	}
}
