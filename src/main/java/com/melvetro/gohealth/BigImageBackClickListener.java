/*
 * Closes the big-image screen when the view it is attached to is clicked.
 */
package com.melvetro.gohealth;

import android.view.View;

class BigImageBackClickListener implements View.OnClickListener {
	final ShowBigImage activity;

	BigImageBackClickListener(ShowBigImage activity) {
		this.activity = activity;
	}

	//点击后关闭页面
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
