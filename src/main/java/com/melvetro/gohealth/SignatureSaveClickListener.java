/*
 * Hands the save click to the activity's signature save method, which does the work.
 */
package com.melvetro.gohealth;

import android.view.View;

class SignatureSaveClickListener implements View.OnClickListener {
	final SettingSignatureActivity activity;

	SignatureSaveClickListener(SettingSignatureActivity activity) {
		this.activity = activity;
	}

	//实现点击事件的具体操作
	@Override
	public void onClick(View v) {
		activity.saveSignature();
	}
}
