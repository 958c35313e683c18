/*
 * Stores the log file once configured, adding the .log suffix here. Both methods are synchronized,
 * so a file set on one thread is seen by AppLogger on another.
 */
package com.melvetro.gohealth.utils;

import java.io.File;

/**
 * 日志文件的位置：configure 之后 AppLogger 把日志追加到 dir/name.log。
 */
public final class LogConfig {
    private static File logFile;

    private LogConfig() {
    }

    public static synchronized void configure(String dir, String name) {
        logFile = new File(dir, name + ".log");
    }

    /** 未配置时为 null */
    static synchronized File getLogFile() {
        return logFile;
    }
}
