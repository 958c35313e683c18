/*
 * Routes log messages to Android's Log, prefixing every tag with "DEBUG-WCL: ". It prints nothing
 * unless PedometerPrefs reports logs enabled.
 */
package me.garsavio.pedometerservice.log;

import android.util.Log;

import me.garsavio.pedometerservice.PedometerPrefs;

public class DebugLog {

    /**
     * The two-argument form always logs at error level when logging is enabled.
     */
    public static void log(final String tag, final String message) {
        log(tag, message, false);
    }

    /**
     * Logs only while PedometerPrefs.isLogsEnabled() is true. debugLevel selects debug level,
     * otherwise error level.
     */
    public static void log(final String tag, final String message, final boolean debugLevel) {
        if (PedometerPrefs.isLogsEnabled()) {
            if (!debugLevel) {
                Log.e("DEBUG-WCL: " + tag, message);
            } else {
                Log.d("DEBUG-WCL: " + tag, message);
            }
        }
    }
}
