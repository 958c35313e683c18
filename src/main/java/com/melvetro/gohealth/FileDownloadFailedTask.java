/*
 * On the UI thread after a failed file download, removes any partial local file, shows the error
 * message and closes the screen.
 */
package com.melvetro.gohealth;

import android.widget.Toast;

class  FileDownloadFailedTask implements Runnable{
	final FileDownloadCallback owner;
	final String message;
	
	FileDownloadFailedTask(FileDownloadCallback callback,String message){
		this.owner=callback;
		this.message=message;
	}
	
	@Override
	public void run() {
		// The null check covers a screen whose local file was never set, and the delete is skipped
		// there.
		if (owner.owner.activity.localFile != null && owner.owner.activity.localFile.exists())
			owner.owner.activity.localFile.delete();
		Toast.makeText(owner.owner.activity, "下载文件失败: "+message, Toast.LENGTH_SHORT).show();
		owner.owner.activity.finish();
	}
}
