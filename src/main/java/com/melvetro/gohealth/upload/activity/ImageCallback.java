/*
 * Contract for delivering a loaded bitmap to its view; callers pass the thumbnail path as
 * params[0].
 */
package com.melvetro.gohealth.upload.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageCallback {

	public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object ... params);
}
