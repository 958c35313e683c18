/*
 * Downloads a video to the activity's local path using the app key from the chat config, and is
 * meant to run on a worker thread; results go to the given callback.
 */
package com.melvetro.gohealth;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

class  VideoDownloadTask implements Runnable{
	final ShowVideoActivity activity;
	final HttpFileManager manager;
	final String url;
	final Map params;
	final CloudOperationCallback callback;
	
	
	
	VideoDownloadTask(ShowVideoActivity activity,HttpFileManager manager,String url,Map params,CloudOperationCallback callback){
     this.activity=activity;
     this.manager=manager;
     this.url=url;
     this.params=params;
     this.callback=callback;
	}
	@Override
	public void run(){
		// Exceptions thrown by this call propagate out of run to the thread running it.
		manager.downloadFile(url, activity.localPath, EMChatConfig.getInstance().APPKEY, params, callback);
	}
}
