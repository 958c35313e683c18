package com.melvetro.gohealth;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

/**
 * Downloads url to activity.localPath with the SDK app key. Exceptions from downloadFile are not
 * caught here.
 */
class  VideoDownloadTask implements Runnable{
	final ShowVideoActivity activity;
	final HttpFileManager manager;
	final String url;
	final Map params;
	final CloudOperationCallback callback;
	
	
	
	VideoDownloadTask(ShowVideoActivity aty,HttpFileManager ma,String u,Map p,CloudOperationCallback callb){
     this.activity=aty;
     this.manager=ma;
     this.url=u;
     this.params=p;
     this.callback=callb;
	}
	@Override
	public void run(){
		manager.downloadFile(url, activity.localPath, EMChatConfig.getInstance().APPKEY, params, callback);
	}
}
