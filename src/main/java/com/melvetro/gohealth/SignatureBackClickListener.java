/*
 * Closes the signature screen on click without saving, and sets no result.
 */
package com.melvetro.gohealth;

import android.view.View;

class SignatureBackClickListener implements View.OnClickListener {
	final SettingSignatureActivity activity;

	SignatureBackClickListener(SettingSignatureActivity activity) {
		this.activity = activity;
	}

	//实现点击事件的具体操作
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
