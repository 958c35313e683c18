/*
 * Caches a sleep row's five text views so SleepDataAdapter can reach them through the view tag.
 */
package com.melvetro.gohealth.adapter;

import android.widget.TextView;

class SleepDetailViewHolder {
    /**
     * 日期
     */
    TextView date;
    /**
     * 睡眠时长
     */
    TextView sleepTime;
    /**
     * 深睡时长
     */
    TextView deepSleep;
    /**
     * 浅睡时长
     */
    TextView lightSleep;
    /**
     * 醒来次数
     */
    TextView awakeCount;
}
