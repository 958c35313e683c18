/*
 * Process-wide LRU cache of bitmaps keyed by local path, sized in kilobytes. The limit is
 * maxMemory/1024/8 and each entry counts getByteCount/1024, so both sides use the same unit.
 */
package com.melvetro.gohealth.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 已显示的大图的内存缓存（按本地路径），占用不超过可用内存的八分之一。
 */
public final class ImageCache {
    private static final ImageCache INSTANCE = new ImageCache();
    private final LruCache<String, Bitmap> cache;

    private ImageCache() {
        // For example, a 256 MB heap limit gives 262144 KB / 8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    public void putBitmap(String path, Bitmap bitmap) {
        // LruCache rejects null keys and values, so such calls are dropped here.
        if (path != null && bitmap != null) {
            cache.put(path, bitmap);
        }
    }
}
