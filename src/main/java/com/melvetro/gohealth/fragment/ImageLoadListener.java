/*
 * Drives ImageDetailFragment's progress bar from Universal Image Loader callbacks: the bar shows
 * on start and hides on complete or failure. It reads the fragment's progressBar, context and
 * attacher fields directly, so those must be set before a load begins.
 */
package com.melvetro.gohealth.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 大图加载监听：加载时显示进度条，完成或失败后隐藏
 */
class ImageLoadListener extends SimpleImageLoadingListener {

    final ImageDetailFragment fragment;

    ImageLoadListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // On failure it also shows a toast and skips attacher.update, since no new bitmap arrived.
        fragment.progressBar.setVisibility(View.GONE);
        Toast.makeText(fragment.context, "图片加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.progressBar.setVisibility(View.GONE);
        // 新图片需交给缩放控件重新计算
        fragment.attacher.update();
    }
}
