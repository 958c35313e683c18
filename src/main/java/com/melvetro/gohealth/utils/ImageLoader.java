/*
 * Thin static front for the Universal Image Loader singleton, plus a helper that Base64-encodes a
 * file; none of the display methods use their Context argument. Plain display uses the loader's
 * default options. displayCircle uses shared options that cache in memory and on disk and draw the
 * bitmap as a circle.
 */
package com.melvetro.gohealth.utils;

import android.content.Context;
import android.util.Base64;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 网络图片加载（Universal Image Loader，由 HealthApplication.initImageLoader 初始化）。
 * display/displayImage/load/loadImage 同为按 url 显示图片，displayCircle 显示为圆形头像。
 */
public final class ImageLoader {
    /**
     * Built once and shared by every circle call.
     */
    private static final DisplayImageOptions CIRCLE_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).displayer(new CircleBitmapDisplayer()).build();

    private ImageLoader() {
    }

    public static void display(Context context, String url, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView);
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        display(context, url, imageView);
    }

    public static void load(Context context, String url, ImageView imageView) {
        display(context, url, imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        display(context, url, imageView);
    }

    public static void displayCircle(Context context, String url, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage(url, imageView, CIRCLE_OPTIONS);
    }

    /** 头像上传：文件内容的 Base64 字符串，读取失败返回 null */
    public static String encodeFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            // The whole file is read into memory before encoding.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // NO_WRAP leaves out line breaks, so the result is one unbroken string. Every 3 bytes
            // become 4 characters, so a 3000-byte file gives 4000 characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // A missing file throws FileNotFoundException, which is an IOException, so it also
            // ends here and returns null.
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
