/*
 * Background job that sends the saved share image to the WeChat timeline, logging any exception
 * rather than throwing it.
 */
package com.melvetro.gohealth.wxapi;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.utils.LogUtils;

class CircleShareTask implements Runnable {
	final WXEntryActivity activity;
	
	CircleShareTask(WXEntryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			// Same folder and file name that ShareImageCallback downloads into.
			String path = Constants.rootDir + "/AndroidHome/Share.jpg";
			activity.sendImageToCircle(path);
		} catch (Exception error) {
			LogUtils.logError("WXEntryActivity", "Failed to share images to wechat circle of friends, error: " + error.toString());
		}
	}

}
