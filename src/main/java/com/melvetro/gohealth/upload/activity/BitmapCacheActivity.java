/*
 * Keeps decoded thumbnails in a path-keyed map of soft references and loads missing ones on
 * background ThumbLoadThread instances. Those threads call back into decodeSampledBitmap, putCache
 * and handler. Callers pass an ImageView and its paths to loadThumb. A cache hit is applied at
 * once. A miss starts a thread whose result reaches the optional callback through handler.
 */
package com.melvetro.gohealth.upload.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCacheActivity extends Activity {
	
	/**
	 * Bound to the looper of the thread that constructs this object, so callbacks posted by loader
	 * threads run on that thread.
	 */
	public Handler handler = new Handler();
	public final String tag = getClass().getSimpleName();
	
	/**
	 * Soft references let the garbage collector drop bitmaps under memory pressure; a cleared
	 * entry stays in the map and loadThumb treats it as a miss.
	 */
	private HashMap<String, SoftReference<Bitmap>> memoryCache = new HashMap<String, SoftReference<Bitmap>>();

	public void putCache(String url, Bitmap bmp) {
		if (!TextUtils.isEmpty(url) && bmp != null)
			memoryCache.put(url, new SoftReference<Bitmap>(bmp));
	}

	// on a cache miss the view is cleared and the bitmap is loaded on a background thread
	public void loadThumb(ImageView imgView, final String localPath, 
			final String thumbPath, final ImageCallback callback) {
		
		String url = null;
		boolean isLocal = false;

		// prefer localPath, fall back to thumbPath
		if (!TextUtils.isEmpty(localPath)) {
			isLocal = true;
			url = localPath;
		} else if (!TextUtils.isEmpty(thumbPath))
			url = thumbPath;
		else {
			Log.e(tag, "no paths pass in");
			return;
		}

		if (memoryCache.containsKey(url)) {
			Bitmap bmp = memoryCache.get(url).get();
			if (bmp != null) {
				if (callback != null)
					callback.onImageLoaded(imgView, bmp, thumbPath);
				imgView.setImageBitmap(bmp);

				Log.d(tag, "hit cache");
				return;
			}
		}
		// Clearing first keeps a recycled view from showing the previous item's picture until the
		// loader thread finishes.
		imgView.setImageBitmap(null);
		new ThumbLoadThread(this, isLocal, localPath, thumbPath, url, callback, imgView).start();
	}

	public Bitmap decodeSampledBitmap(String filePath) throws IOException {
		int SHORTEST_EDGE = 256; // px
		BufferedInputStream is = new BufferedInputStream(new FileInputStream(
				new File(filePath)));
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, opt);
		is.close();

		int widthRatio = 0;
		// Finds the smallest shift that brings both edges to 256 or less; a 1000x800 image stops
		// at shift 2 (250x200), giving inSampleSize 4.
		while (true) {
			if ((opt.outWidth >> widthRatio) <= SHORTEST_EDGE
					&& (opt.outHeight >> widthRatio) <= SHORTEST_EDGE)
				break;
			widthRatio++;
		}

		BufferedInputStream is2 = new BufferedInputStream(new FileInputStream(
				new File(filePath)));
		opt.inSampleSize = (int) Math.pow(2.0D, widthRatio);
		opt.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(is2, null, opt);
		is2.close();
		return bitmap;

	}

}
