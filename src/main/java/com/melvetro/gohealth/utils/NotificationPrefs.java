/*
 * Keeps the chat alert switches in a private preferences file behind one shared instance. Setters
 * write at once, and every reader returns true for a key that was never written, so a fresh
 * install has all alerts on.
 */
package com.melvetro.gohealth.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 聊天消息提醒的设置：新消息提醒、声音、震动、扬声器播放语音，未设置时均为开启。
 * 设置页的开关同时改变提醒和震动。
 */
public final class NotificationPrefs {
    private static final String PREFS_NAME = "notification";
    private static final String KEY_NOTIFY = "notify";
    private static final String KEY_SOUND = "sound";
    private static final String KEY_VIBRATE = "vibrate";
    private static final String KEY_SPEAKER = "speaker";
    private static NotificationPrefs instance;

    private final SharedPreferences prefs;

    private NotificationPrefs(Context context) {
        // Only the application context is used, so the singleton holds no reference to whichever
        // activity first asked for it.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads asking at once cannot build two instances over the same file.
     */
    public static synchronized NotificationPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationPrefs(context);
        }
        return instance;
    }

    public void setNotificationEnabled(boolean enabled) {
        // commit blocks until the value is written and returns success, which is ignored here, so
        // a read straight after sees the new value.
        prefs.edit().putBoolean(KEY_NOTIFY, enabled).commit();
    }

    public void setVibrateEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_VIBRATE, enabled).commit();
    }

    /**
     * Reads the notify key alone; sound and vibrate each have their own reader below.
     */
    public boolean isNotifyBySoundAndVibrate() {
        return prefs.getBoolean(KEY_NOTIFY, true);
    }

    public boolean isNoticeBySound() {
        return prefs.getBoolean(KEY_SOUND, true);
    }

    public boolean isNoticedByVibrate() {
        return prefs.getBoolean(KEY_VIBRATE, true);
    }

    public boolean isUseSpeaker() {
        return prefs.getBoolean(KEY_SPEAKER, true);
    }
}
