/*
 * Formats the current time, shifted by whole days where asked, using a new SimpleDateFormat per
 * call with Locale.US digits.
 */
package com.melvetro.gohealth.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期字符串：按天偏移的 yyyyMMdd（手环数据按天查询、上传），当前时间 yyyy-MM-dd HH:mm:ss。
 */
public final class DateUtils2 {
    private DateUtils2() {
    }

    /** dayOffset 为相对今天的天数：0 今天，-1 昨天 */
    public static String getDate(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        // add rolls over months and years, so -1 on the first day of a month gives the previous
        // month's last day.
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime());
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime());
    }
}
