/*
 * Reads the installed version name and compares dotted version strings part by part as integers.
 */
package com.melvetro.gohealth.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息。
 */
public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    /** 当前版本名（与服务器的最新版本比较），取不到时为空串 */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package with no versionName also yields the empty string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 按数字逐段比较版本号（如 1.10 新于 1.9），缺的段按 0 计；返回值的正负同 compareTo */
    public static int compareVersion(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // For example, "1.10" vs "1.9" compares 1 with 1 and then 10 with 9, giving a positive
            // result. "2" vs "2.0" pads the missing part with 0 and returns 0. A part that is not
            // a plain integer makes parseInt throw NumberFormatException.
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }
}
