/*
 * Closes the given dialog on click, leaving the activity's fields and any chosen value untouched.
 */
package com.melvetro.gohealth;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final SettingMyInfoActivity activity;
	final Dialog dialog;

	DialogDismissListener(SettingMyInfoActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	//实现点击事件的具体操作
	@Override
	public void onClick(View v) {
		//直接取消Dialog
		dialog.dismiss();
	}
}
