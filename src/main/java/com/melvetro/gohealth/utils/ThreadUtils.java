/*
 * Runs background tasks on one shared thread pool.
 */
package com.melvetro.gohealth.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池，用于分享等耗时操作。
 */
public final class ThreadUtils {
    /**
     * Threads are created as needed with no upper bound and idle ones are reused, so tasks run in
     * parallel with no order between them.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
