/*
 * After the video download, hides the loading view, resets the bar, hands the saved file to a
 * viewer and then closes this screen.
 */
package com.melvetro.gohealth;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class  VideoPlayTask implements Runnable{
	final VideoDownloadCallback owner;
	VideoPlayTask(VideoDownloadCallback callback){
		this.owner=callback;
	}
	
	@Override
	public void run() {
		 owner.activity.loadingLayout.setVisibility(View.GONE);
         //设置进度条为0
         owner.activity.progressBar.setProgress(0);
         //显示播放视频
         Intent intent = new Intent(Intent.ACTION_VIEW);
         // The type is fixed to video/mp4, so the system picks an app that handles that type.
         intent.setDataAndType(Uri.fromFile(new File(owner.activity.localPath)), "video/mp4");
         owner.activity.startActivity(intent);
         owner.activity.finish();
	}
}
