/*
 * Closes the given SharePicActivity when its back view is clicked.
 */
package com.melvetro.gohealth.upload.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	/**
	 * Holds the activity so the click can finish it.
	 */
	final SharePicActivity activity;

	BackClickListener(SharePicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
