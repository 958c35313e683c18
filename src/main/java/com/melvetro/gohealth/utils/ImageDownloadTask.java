/*
 * Fetches a url over HttpURLConnection into dir/fileName.tmp and renames it to dir/fileName only
 * after the whole body is written, so the target name never shows a partial file.
 */
package com.melvetro.gohealth.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * ImagePathUtil.downloadImage 的下载任务：先写入临时文件，完成后改名为目标文件。
 */
class ImageDownloadTask implements Runnable {
    final String url;
    final String dir;
    final String fileName;

    ImageDownloadTask(String url, String dir, String fileName) {
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        File target = new File(dir, fileName);
        File temp = new File(dir, fileName + ".tmp");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            FileUtils2.ensureDirectory(dir);
            connection = (HttpURLConnection) new URL(url).openConnection();
            in = connection.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Closed before the rename so every byte has been written out; set to null so the
            // finally block does not close it twice.
            out.close();
            out = null;
            // A failed rename is only recorded in the log.
            if (!temp.renameTo(target)) {
                LogUtils.e("ImagePathUtil", "cannot rename " + temp + " to " + target);
            }
        } catch (IOException e) {
            // Failures are logged only; the caller of downloadImage gets no signal.
            LogUtils.e("ImagePathUtil", "download failed: " + url + " " + e);
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) connection.disconnect();
        }
    }
}
