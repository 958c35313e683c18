/*
 * Background job that sends the image at the activity's shareUrl to a WeChat chat and logs any
 * exception; shareUrl is null until ShareImageCallback has set it.
 */
package com.melvetro.gohealth.wxapi;

import com.melvetro.gohealth.utils.LogUtils;

class FriendShareTask implements Runnable {

	final WXEntryActivity activity;
	
	FriendShareTask(WXEntryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			activity.sendImageToFriends(activity.shareUrl);
		} catch (Exception error) {
			LogUtils.logError("WXEntryActivity", "Failed to share images to WeChat friends, error: " + error.toString());
		}
	}

}
