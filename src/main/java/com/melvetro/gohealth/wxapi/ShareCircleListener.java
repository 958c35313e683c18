/*
 * Click handler for the dialog's WeChat timeline button: it dismisses the dialog before starting
 * the background timeline share.
 */
package com.melvetro.gohealth.wxapi;

import android.app.Dialog;
import android.view.View;

class ShareCircleListener implements View.OnClickListener {
	final WXEntryActivity activity;
	final Dialog dialog;
	
	ShareCircleListener(WXEntryActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		activity.shareToCircle();
	}
	
}
