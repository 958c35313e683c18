/*
 * On the UI thread after a failed download, closes the progress dialog and shows the error image
 * in place of the picture.
 */
package com.melvetro.gohealth;

class BigImageDownloadFailedTask implements Runnable {
	final BigImageDownloadCallback owner;
	BigImageDownloadFailedTask(BigImageDownloadCallback owner){
		this.owner=owner;
	}
	//在主线程中运行该线程任务
	@Override
	public void run() {
		owner.activity.progressDialog.dismiss();
		//图片就直接显示本地的错误图片
		owner.activity.imageView.setImageResource(owner.activity.errorImageRes);
	}
}
