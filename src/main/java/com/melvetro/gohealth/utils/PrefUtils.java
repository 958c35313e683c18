/*
 * Wraps one private preferences file with string and int reads, writes and removals, plus a set of
 * address names that all reach the single bracelet address key. Every write uses commit, so the
 * value is stored when the call returns, and reads fall back to a fixed default when the key is
 * missing. The bitmap helper at the end does not touch the preferences.
 */
package com.melvetro.gohealth.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.melvetro.gohealth.api.Constants;

import java.io.ByteArrayOutputStream;

/**
 * 本地存储：登录信息、绑定的设备、计步方式等，键见 Constants。
 * 字符串未保存时读出 null，整数未保存时读出 0（Constants.FLAG_OFF，即手机计步）。
 * get/getPref/getValue/getString 同为读，put/putString/save 同为写，remove/removeValue 同为删。
 */
public final class PrefUtils {
    private static final String PREFS_NAME = "gohealth";

    private PrefUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        // Looked up on every call; Android returns the same cached instance for the same name, so
        // no field is kept.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Null marks a key that was never stored or was removed.
        return prefs(context).getString(key, null);
    }

    public static String get(Context context, String key) {
        return getString(context, key);
    }

    public static String getPref(Context context, String key) {
        return getString(context, key);
    }

    public static String getValue(Context context, String key) {
        return getString(context, key);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void save(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void remove(Context context, String key) {
        // Removing differs from storing an empty string: afterwards getString returns null again.
        prefs(context).edit().remove(key).commit();
    }

    public static void removeValue(Context context, String key) {
        remove(context, key);
    }

    public static int getInt(Context context, String key) {
        // An int key that was never written reads as Constants.FLAG_OFF.
        return prefs(context).getInt(key, Constants.FLAG_OFF);
    }

    /** 计步方式（Constants.keyStepType）由选择计步方式的界面写入 */
    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    /**
     * 绑定手环的蓝牙mac（Constants.keyBluetoothMac）。退出登录时以 setValue(context, "") 清空，
     * 空串即未绑定。
     */
    public static void setValue(Context context, String address) {
        // Every address getter and setter below routes to this one key, so a write through any of
        // them is seen by all of them.
        putString(context, Constants.keyBluetoothMac, address);
    }

    public static String getDeviceAddress(Context context) {
        return getString(context, Constants.keyBluetoothMac);
    }

    public static String getBleAddress(Context context) {
        return getDeviceAddress(context);
    }

    public static void saveDeviceAddress(Context context, String address) {
        setValue(context, address);
    }

    public static String getBoundBracelet(Context context) {
        return getDeviceAddress(context);
    }

    public static void setBoundBracelet(Context context, String address) {
        setValue(context, address);
    }

    /** 微信分享的缩略图：JPEG 编码后的字节（微信限 32K 以内） */
    public static byte[] compressBitmap(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is fixed at 85, and the stream grows to whatever size the encoding needs.
        // compress runs before recycle because a recycled bitmap can no longer be encoded.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        if (recycle) {
            // Only done when the caller asks; after this the bitmap must not be drawn or
            // compressed again.
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
