/*
 * Opens the downloaded file with the system and then closes the download screen, on the UI thread.
 */
package com.melvetro.gohealth;

import com.easemob.util.FileUtils;

class FileOpenTask implements Runnable{
	final FileDownloadCallback owner;
	FileOpenTask(FileDownloadCallback callback){
		this.owner=callback;
	}
	@Override
	public void run() {
		//下载成功，打开文件
		FileUtils.openFile(owner.owner.activity.localFile, owner.owner.activity);
		owner.owner.activity.finish();
		
	}
}
