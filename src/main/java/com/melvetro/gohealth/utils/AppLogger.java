package com.melvetro.gohealth.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 运行日志：输出到 logcat，并在 LogConfig 配置了文件时追加一行（时间、级别、内容）。
 */
public final class AppLogger {
    private static final String TAG = "AppLogger";
    private static final AppLogger INSTANCE = new AppLogger();

    private AppLogger() {
    }

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
        write("D", msg);
    }

    public void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
        write("I", msg);
    }

    public void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
        write("E", msg);
    }

    /**
     * synchronized so that lines from different threads are not interleaved. The file is opened in
     * append mode and closed on every call, so nothing stays open between messages, and write
     * failures only produce a warning in logcat.
     */
    private synchronized void write(String level, String msg) {
        File file = LogConfig.getLogFile();
        if (file == null) {
            return;
        }
        Writer writer = null;
        try {
            writer = new FileWriter(file, true);
            // A null message is written as the text "null" by string concatenation.
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())
                    + " " + level + " " + msg + "\n");
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + file + ": " + e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Log.w(TAG, "cannot close " + file + ": " + e);
                }
            }
        }
    }
}
