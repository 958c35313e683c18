/*
 * Receives download events on the worker thread that ShowVideoActivity starts and passes each one
 * to the UI thread. Progress goes to VideoProgressTask and success to VideoPlayTask. On error the
 * partial file is removed first.
 */
package com.melvetro.gohealth;

import com.easemob.cloud.CloudOperationCallback;
import com.melvetro.gohealth.utils.LogUtils;

import java.io.File;

/**
 * 视频下载回调：结果都转到主线程处理。成功后播放，失败时删除未下完的文件
 */
class VideoDownloadCallback implements CloudOperationCallback {
	final ShowVideoActivity activity;

	VideoDownloadCallback(ShowVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.runOnUiThread(new VideoPlayTask(this));
	}

	@Override
	public void onError(String msg) {
		LogUtils.error("ShowVideoActivity", "offline file transfer error:" + msg);
		// Deleting matters because ShowVideoActivity plays any file that exists at localPath
		// without downloading it again.
		File file = new File(activity.localPath);
		if (file.exists()) {
			file.delete();
		}
		activity.runOnUiThread(new NoOpTask(this));
	}

	@Override
	public void onProgress(int progress) {
		activity.runOnUiThread(new VideoProgressTask(this, progress));
	}
}
