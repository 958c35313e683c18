/*
 * Bridges the file download's callbacks to the UI thread through one task each: success opens the
 * file, progress moves the bar, and failure cleans up and closes the screen.
 */
package com.melvetro.gohealth;

import com.easemob.cloud.CloudOperationCallback;

class  FileDownloadCallback implements CloudOperationCallback{
	final FileDownloadTask owner;
	FileDownloadCallback(FileDownloadTask task){
		this.owner=task;
	}
	@Override
	public void onSuccess(String result) {
		owner.activity.runOnUiThread(new FileOpenTask(this));
	}

	@Override
	public void onProgress(int progress) {
		owner.activity.runOnUiThread(new FileProgressTask(this,progress));
		
	}

	@Override
	public void onError(String msg) {
		owner.activity.runOnUiThread(new FileDownloadFailedTask(this,msg));
		
	}
}
