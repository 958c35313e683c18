/*
 * Runs on the UI thread after a successful download and decodes the saved file scaled to the
 * screen, showing it or, if decoding fails, the error image.
 */
package com.melvetro.gohealth;

import android.util.DisplayMetrics;

import com.easemob.util.ImageUtils;
import com.melvetro.gohealth.utils.ImageCache;

class BigImageDisplayTask implements Runnable {
	final BigImageDownloadCallback owner;
	BigImageDisplayTask(BigImageDownloadCallback owner){
		this.owner=owner;
	}
	//在主线程中运行该线程任务
	@Override
	public void run() {
		//获取屏幕的宽度和高度
		DisplayMetrics metrics = new DisplayMetrics();
		owner.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		// Decoding is bounded by the screen size in pixels, for example 1080 by 1920, so the
		// bitmap fits the display.
		owner.activity.bitmap = ImageUtils.decodeScaleImage(owner.activity.localPath, screenWidth, screenHeight);
		if (owner.activity.bitmap == null) {
			owner.activity.imageView.setImageResource(owner.activity.errorImageRes);
		}else{
			//设置图片
			owner.activity.imageView.setImageBitmap(owner.activity.bitmap);
			// Only a decoded bitmap is cached under its local path and marks the activity as
			// loaded; a null result leaves loaded unchanged.
			ImageCache.getInstance().putBitmap(owner.activity.localPath, owner.activity.bitmap);
			owner.activity.loaded=true;
		}

		// The dialog is dismissed in both branches whenever one exists.
		if (owner.activity.progressDialog != null) {
			owner.activity.progressDialog.dismiss();
		}
	}

}
