/*
 * Shows a short toast on the activity's thread when message 0 arrives, which the grid click
 * listener sends when the nine-image limit is reached; other codes are ignored.
 */
package com.melvetro.gohealth.upload.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ImageGridHandler extends Handler {
	
	final ImageGridActivity activity;

	ImageGridHandler(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, "最多选择9张图片", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
