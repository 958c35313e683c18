/*
 * Receives download events for the big image and hands each one to a UI-thread task, since the
 * views may only be touched on that thread.
 */
package com.melvetro.gohealth;

import com.easemob.cloud.CloudOperationCallback;
import com.melvetro.gohealth.utils.LogUtils;

import java.io.File;

class BigImageDownloadCallback implements CloudOperationCallback {
	final ShowBigImage activity;

	BigImageDownloadCallback(ShowBigImage activity) {
		this.activity = activity;
	}

	//下载回调成功
	@Override
	public void onSuccess(String result) {
		activity.runOnUiThread(new BigImageDisplayTask(this));
	}

	//下载回调失败
	@Override
	public void onError(String msg) {
		LogUtils.error("ShowBigImage", "offline file transfer error:" + msg);
		// A failed download may leave a partial file at the local path, and deleting it keeps a
		// later visit from decoding a broken image.
		File file = new File(activity.localPath);
		if (file.exists()) {
			file.delete();
		}
		activity.runOnUiThread(new BigImageDownloadFailedTask(this));
	}

	//下载的进度
	@Override
	public void onProgress(int progress) {
		LogUtils.info("ShowBigImage", "Progress: " + progress);
		// Each progress report posts a new task that carries its own percentage.
		activity.runOnUiThread(new BigImageProgressTask(this,progress));
	}
}
