/*
 * Turns the upload task's result message into UI. Both outcomes reset the shared selection and
 * close the progress dialog; only success broadcasts and finishes the page.
 */
package com.melvetro.gohealth.upload.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.upload.ImageUploadTask;
import com.melvetro.gohealth.upload.UploadState;

/**
 * 上传结果：1024成功时通知活动图片页刷新("0"为进行中的活动，否则为已结束的活动)并关闭本页，1025失败
 */
class UploadHandler extends Handler {

	final ImageGridActivity activity;

	UploadHandler(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other message codes are ignored and leave the shared state untouched.
		if (msg.what != ImageUploadTask.UPLOAD_SUCCESS && msg.what != ImageUploadTask.UPLOAD_FAILURE) {
			return;
		}
		UploadState.selectedImages.clear();
		UploadState.uploadedCount = 0;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (msg.what == ImageUploadTask.UPLOAD_SUCCESS) {
			ToastUtils.showToast(activity, "上传成功");
			// A missing type does not equal "0", so it picks "gengxin1".
			String action = "0".equals(activity.getIntent().getStringExtra("type")) ? "gengxin" : "gengxin1";
			activity.sendOrderedBroadcast(new Intent(action), null);
			activity.finish();
		} else {
			ToastUtils.showToast(activity, "上传失败");
		}
	}
}
