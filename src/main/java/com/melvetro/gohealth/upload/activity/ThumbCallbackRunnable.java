/*
 * Runs on the cache's handler thread and hands the loader's finished bitmap, target view and thumb
 * path to its callback.
 */
package com.melvetro.gohealth.upload.activity;

class ThumbCallbackRunnable implements Runnable {
	
	final ThumbLoadThread loader;
	
	ThumbCallbackRunnable(ThumbLoadThread loader) {
		this.loader = loader;
	}
	
	@Override
	public void run() {
		loader.callback.onImageLoaded(loader.targetView, loader.bitmap, loader.thumbPath);
	}
}
