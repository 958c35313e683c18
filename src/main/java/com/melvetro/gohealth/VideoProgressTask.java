/*
 * Moves the video screen's progress bar to the reported percentage on the UI thread.
 */
package com.melvetro.gohealth;

class  VideoProgressTask implements Runnable{
	final VideoDownloadCallback owner;
	final int progress;
	
	VideoProgressTask(VideoDownloadCallback callback,int progress){
		this.owner=callback;
		this.progress=progress;
	}
	@Override
	public void run() {
	   //设置进度
	  owner.activity.progressBar.setProgress(progress);
	}
}
