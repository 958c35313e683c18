package me.garsavio.pedometerservice.log;

import android.util.Log;

import me.garsavio.pedometerservice.PedometerPrefs;

public class DebugLog {

    public static void log(final String tag, final String message) {
        log(tag, message, false);
    }

    /**
     * Logs only while PedometerPrefs.isLogsEnabled() is true. d selects debug level, otherwise error
     * level.
     */
    public static void log(final String tag, final String message, final boolean d) {
        if (PedometerPrefs.isLogsEnabled()) {
            if (!d) {
                Log.e("DEBUG-WCL: " + tag, message);
            } else {
                Log.d("DEBUG-WCL: " + tag, message);
            }
        }
    }
}
