/*
 * Starts a new thread per call and returns at once; the caller gets no completion notice.
 */
package com.melvetro.gohealth.utils;

/**
 * 图片文件：把网络图片下载保存到本地目录（后台线程），供分享读取。
 */
public final class ImagePathUtil {
    private ImagePathUtil() {
    }

    public static void downloadImage(String url, String dir, String fileName) {
        new Thread(new ImageDownloadTask(url, dir, fileName)).start();
    }
}
