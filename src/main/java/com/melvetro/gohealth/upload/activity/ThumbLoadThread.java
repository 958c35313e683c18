/*
 * Decodes one thumbnail off the UI thread, caches it, then posts its callback to the cache's
 * handler.
 */
package com.melvetro.gohealth.upload.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

class ThumbLoadThread extends Thread {
	
	final BitmapCacheActivity activity;
	final boolean useLocalFile;
	final String localPath;
	final String thumbPath;
	final String cacheKey;
	final ImageCallback callback;
	final ImageView targetView;
	
	/**
	 * Written only by run before the callback is posted; ThumbCallbackRunnable reads it
	 * afterwards.
	 */
	Bitmap bitmap;
	
	ThumbLoadThread(BitmapCacheActivity activity, boolean useLocalFile, String localPath,
			String thumbPath, String cacheKey, ImageCallback callback, ImageView imageView) {
		this.activity = activity;
		this.useLocalFile = useLocalFile;
		this.localPath = localPath;
		this.thumbPath = thumbPath;
		this.cacheKey = cacheKey;
		this.callback = callback;
		this.targetView = imageView;
	}
	
	@Override
	public void run() {
		try {
			if (useLocalFile) {
				// Local files are decoded at full size; if that yields null, the thumb file is
				// decoded with subsampling instead.
				bitmap = BitmapFactory.decodeFile(localPath);
				if (bitmap == null)
					bitmap = activity.decodeSampledBitmap(thumbPath);
			} else
				bitmap = activity.decodeSampledBitmap(thumbPath);

		} catch (Exception e) {
		}

		// Any failure, such as an empty thumbPath making the file open throw inside the try,
		// leaves bitmap null here, so the shared default is used.
		if (bitmap == null)
			bitmap = SharePicActivity.defaultBitmap;
		Log.e(activity.tag, "-------thumb------" + bitmap);
		activity.putCache(cacheKey, bitmap);

		if (callback != null)
			activity.handler.post(new ThumbCallbackRunnable(this));
	}
}
