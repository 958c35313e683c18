/*
 * Derives display strings for distance and calories from a step count.
 */
package com.melvetro.gohealth.utils;

import java.util.Locale;

/**
 * 由手机计步的步数算里程和热量，与上传时(HomeHandler)同一算法：
 * 里程(米) = 步数 × 0.77，热量(大卡) = 步数 ÷ 23.54286，均取整。
 */
public final class StepCalcUtil {

    private StepCalcUtil() {
    }

    /** 里程(公里)，保留两位小数 */
    public static String calcDistance(int steps) {
        // Meters are truncated before dividing. For example, 1234 steps give 950.18 m, cut to 950,
        // then 0.950 km, shown as 0.95.
        return String.format(Locale.US, "%.2f", (int) (steps * 0.77) / 1000.0);
    }

    /** 热量(大卡)，取整 */
    public static String calcCalories(int steps) {
        // Truncated toward zero: 1000 steps give 42.47, shown as 42.
        return String.valueOf((int) (steps / 23.54286));
    }
}
