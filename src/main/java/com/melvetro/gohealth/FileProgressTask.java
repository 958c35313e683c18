/*
 * Moves the download screen's progress bar to the reported percentage on the UI thread.
 */
package com.melvetro.gohealth;

class  FileProgressTask implements Runnable{
	final FileDownloadCallback owner;
	final int progress;
	
	FileProgressTask(FileDownloadCallback callback,int progress){
		this.owner=callback;
		this.progress=progress;
	}
	@Override
	public void run() {
	   //设置进度
	   owner.owner.activity.progressBar.setProgress(progress);
	}
}
