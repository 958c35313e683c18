/*
 * Click handler for the dialog's WeChat chat button: it dismisses the dialog, then starts the
 * background share of the image at shareUrl.
 */
package com.melvetro.gohealth.wxapi;

import android.app.Dialog;
import android.view.View;

class ShareFriendListener implements View.OnClickListener {
	final WXEntryActivity activity;
	final Dialog dialog;
	
	ShareFriendListener(WXEntryActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		activity.shareToFriends();
	}
	
}
