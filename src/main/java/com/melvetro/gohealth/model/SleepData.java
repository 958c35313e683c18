/*
 * Holds one day's sleep record with every value, the date and the minute counts alike, kept as a
 * string, so callers must parse the numbers before doing arithmetic on them.
 */
package com.melvetro.gohealth.model;

/**
 * The sleep of one day: minutes of sleep, deep and light sleep, and the times awake.
 */
public class SleepData {
    String uploaddate;
    String sleep;
    String deep;
    String light;
    String awake;

    public String getUploaddate() {
        return this.uploaddate;
    }

    public String getSleep() {
        return this.sleep;
    }

    public String getDeep() {
        return this.deep;
    }

    public String getLight() {
        return this.light;
    }

    public String getAwake() {
        return this.awake;
    }
}
