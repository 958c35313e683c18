/*
 * Lazily creates one shared instance, and each event string goes to DebugLog tagged with this
 * class's simple name.
 */
package me.garsavio.pedometerservice.analytics;

import me.garsavio.pedometerservice.log.DebugLog;

/**
 * 统计: diagnostic events of the pedometer, written to the debug log.
 */
public class Analytics {

    private static Analytics instance;

    public static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void record(String event) {
        DebugLog.log(Analytics.class.getSimpleName(), event);
    }

    /**
     * Same as record: either name produces one DebugLog line.
     */
    public void log(String event) {
        record(event);
    }
}
