/*
 * Writes the current download percentage, such as 40%, into the progress dialog on the UI thread.
 */
package com.melvetro.gohealth;

class BigImageProgressTask implements Runnable {
	final BigImageDownloadCallback owner;
	final int progress;
	BigImageProgressTask(BigImageDownloadCallback owner,int progress){
		this.owner=owner;
		this.progress=progress;
	}
	//在主线程中运行该线程任务
	@Override
	public void run() {
		owner.activity.progressDialog.setMessage("下载图片: " + progress + "%");
	}
}
