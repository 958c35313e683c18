/*
 * Downloads a chat file message's attachment from its remote URL to its local URL and routes the
 * results through a new callback that refers back to this task.
 */
package com.melvetro.gohealth;

import com.easemob.chat.EMChatConfig;
import com.easemob.chat.FileMessageBody;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

class FileDownloadTask implements Runnable {
	final ShowNormalFileActivity activity;
	final FileMessageBody body;
	final Map params;
	FileDownloadTask(ShowNormalFileActivity activity,FileMessageBody body,Map params){
		this.activity=activity;
		this.body=body;
		this.params=params;
	}
	@Override
	public void run() {
		// Each run builds a new manager from the chat config's storage URL, with the activity as
		// its context.
		HttpFileManager httpFileMgr = new HttpFileManager(activity,EMChatConfig.getInstance().getStorageUrl());
        httpFileMgr.downloadFile(body.getRemoteUrl(), body.getLocalUrl(),
                EMChatConfig.getInstance().APPKEY, params, new FileDownloadCallback(this));
	}
	
}
