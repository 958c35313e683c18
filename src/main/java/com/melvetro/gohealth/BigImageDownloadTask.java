/*
 * Starts the big-image download into the activity's local path using the app key from the chat
 * config, and is meant to run off the UI thread.
 */
package com.melvetro.gohealth;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;
import com.melvetro.gohealth.utils.LogUtils;

import java.util.Map;

class BigImageDownloadTask implements Runnable {
	final ShowBigImage activity;
	final HttpFileManager manager;
	final String url;
	final Map params;
	final CloudOperationCallback callback;
	
	
	
	BigImageDownloadTask(ShowBigImage activity,HttpFileManager manager,String url,Map params,CloudOperationCallback callback){
     this.activity=activity;
     this.manager=manager;
     this.url=url;
     this.params=params;
     this.callback=callback;
	}
	@Override
	public void run() {
		try {
			//开始图片下载到本地
			manager.downloadFile(url, activity.localPath, EMChatConfig.getInstance().APPKEY, params, callback);
		} catch (Exception e) {
			LogUtils.error("ShowBigImage", "Failed to download image. error: " + e.toString());
		}
	}
}
