/*
 * Does nothing when run and holds its video download callback only as a reference.
 */
package com.melvetro.gohealth;

class  NoOpTask implements Runnable{
	final VideoDownloadCallback owner;
	NoOpTask(VideoDownloadCallback callback){
		this.owner=callback;
	}
	
	@Override
	public void run() {
	  //什么都不做
	}
}
