/*
 * Static wrappers over android.util.Log with several aliases per level, each alias calling the
 * base method so their behavior stays identical. Nothing here writes to the file that AppLogger
 * uses.
 */
package com.melvetro.gohealth.utils;

import android.util.Log;

/**
 * 日志：log/d/debug 为调试级，i/info/logInfo 为信息级，e/error/logError 为错误级。
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }
}
