/*
 * Installs itself as the process-wide handler for uncaught exceptions. It logs the full stack
 * trace through AppLogger, then passes the crash on to the handler that was installed before.
 */
package com.melvetro.gohealth.utils;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常：把堆栈写入日志文件，再交给系统原来的处理器。
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Guarding against installing twice keeps defaultHandler from pointing at this object,
        // which would make uncaughtException call itself forever.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        AppLogger.getInstance().error("crash in " + thread.getName() + ": " + trace);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // With no earlier handler, the crash is only printed to logcat.
            Log.e("CrashHandler", "uncaught", ex);
        }
    }
}
