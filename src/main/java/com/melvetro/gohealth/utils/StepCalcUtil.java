package com.melvetro.gohealth.utils;

import java.util.Locale;

/**
 * 由手机计步的步数估算里程和热量，按默认身高、体重计算：
 * 步长 = 身高 × 0.415，热量(大卡) = 体重(公斤) × 里程(公里) × 1.036。
 */
public final class StepCalcUtil {
    static final double HEIGHT_CM = 170;
    static final double WEIGHT_KG = 60;

    private StepCalcUtil() {
    }

    private static double km(int steps) {
        return steps * HEIGHT_CM * 0.415 / 100000;
    }

    /** 里程(公里)，保留两位小数 */
    public static String calcDistance(int steps) {
        return String.format(Locale.US, "%.2f", km(steps));
    }

    /** 热量(大卡)，取整 */
    public static String calcCalories(int steps) {
        return String.valueOf(Math.round(WEIGHT_KG * km(steps) * 1.036));
    }
}
