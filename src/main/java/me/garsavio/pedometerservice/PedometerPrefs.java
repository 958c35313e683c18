/*
 * Holds the pedometer's settings: process-wide static flags, wake-lock and notification switches
 * stored in default SharedPreferences, and an auto-start switch that is cached after its first
 * read.
 */
package me.garsavio.pedometerservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import me.garsavio.pedometerservice.log.DebugLog;

public class PedometerPrefs {
    private static final String TAG;
    /**
     * Kept only in memory, so it is false again after a process restart.
     */
    private static boolean logsEnabled;
    public static final StepMode defaultMode = StepMode.AUTO;
    /**
     * When false, PedometerUtils.isEmulator always returns false.
     */
    public static boolean debugMode = false;
    /**
     * Tri-state cache for the auto-start switch: -1 not yet read, 1 enabled, 0 disabled.
     */
    private static int autoStartCache;

    static {
        TAG = PedometerPrefs.class.getSimpleName();
        autoStartCache = -1;
    }

    public static void setWakeLockSwitch(Context context, boolean isOn) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("me.garsavio.pedometer.prefs_consts.switch_wake_lock_prefs", isOn).apply();
    }

    public static void setLogsEnabled(boolean logsEnabled) {
        PedometerPrefs.logsEnabled = logsEnabled;
    }

    public static boolean isLogsEnabled() {
        return logsEnabled;
    }

    public static boolean isWakeLockEnabled(Context context) {
        boolean isOn = false;
        if (context != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // The stored value is logged before the result is computed; a missing key logs NO.
            DebugLog.log(TAG, "设置: " + (sp.getBoolean("me.garsavio.pedometer.prefs_consts.switch_wake_lock_prefs", false) ? "YES" : "NO"));
            // A missing key reads as false, so wake locks stay off until they are explicitly
            // enabled.
            isOn = sp.contains("me.garsavio.pedometer.prefs_consts.switch_wake_lock_prefs") && sp.getBoolean("me.garsavio.pedometer.prefs_consts.switch_wake_lock_prefs", false);
        }
        return isOn;
    }

    public static void setNotificationSwitch(Context context, boolean isOn) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("me.garsavio.pedometer.prefs_consts.switch_show_notification_prefs", isOn).apply();
        // Turning the switch on also starts the counter manager and rebroadcasts its state.
        // Turning it off only stores the value.
        if (isOn) {
            StepCounterManager.getInstance(context).start();
            StepCounterManager.getInstance(context).broadcastState();
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        boolean isOn = false;
        if (context != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            if (sp.contains("me.garsavio.pedometer.prefs_consts.switch_show_notification_prefs") && sp.getBoolean("me.garsavio.pedometer.prefs_consts.switch_show_notification_prefs", false)) {
                isOn = true;
            }
        }
        return isOn;
    }

    public static boolean isAutoStartEnabled(@NonNull Context context) {
        boolean enabled = true;
        // Once filled, the cache is reused for the life of the process. This class has no setter
        // for it, so later edits to the stored key are not seen here.
        if (autoStartCache != -1) {
            if (autoStartCache != 1) {
                enabled = false;
            }
            return enabled;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (sp.contains("PrefsConsts.SWITCH_AUTO_START_SERVICE")) {
            autoStartCache = sp.getBoolean("PrefsConsts.SWITCH_AUTO_START_SERVICE", true) ? 1 : 0;
        } else {
            // A missing key counts as enabled, unlike the other switches, which default to off.
            autoStartCache = 1;
        }
        if (autoStartCache != 1) {
            enabled = false;
        }
        return enabled;
    }
}
