/*
 * Holds the activity for the dialog's Sina button; its click handler body is empty.
 */
package com.melvetro.gohealth.wxapi;

import android.view.View;

class ShareSinaListener implements View.OnClickListener {

	final WXEntryActivity activity;
	
	ShareSinaListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		
	}
	
}
