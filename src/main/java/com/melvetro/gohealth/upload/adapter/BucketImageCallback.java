/*
 * Applies a finished cover bitmap only if the ImageView's tag still equals the thumb path passed
 * as params[0]; null views or bitmaps, and views rebound to another bucket, are logged and
 * skipped.
 */
package com.melvetro.gohealth.upload.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.melvetro.gohealth.upload.activity.ImageCallback;

class BucketImageCallback implements ImageCallback {

	final BucketAdapter adapter;
	
	BucketImageCallback(BucketAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap,
			Object... params) {
		if (imageView == null || bitmap == null) {
			Log.e(adapter.logTag, "callback, bmp null");
			return;
		}

		String url = (String) params[0];
		if (url != null && url.equals(imageView.getTag()))
			imageView.setImageBitmap(bitmap);
		else
			Log.e(adapter.logTag, "callback, bmp not match");
	}
}
