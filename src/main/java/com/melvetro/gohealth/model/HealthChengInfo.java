/*
 * Five String fields with getters only: time and four body values. Each value must be parsed
 * before plotting, and a blank or non-numeric string fails in that parse.
 */
package com.melvetro.gohealth.model;

/**
 * One scale measurement point of the chart; values are numeric strings.
 */
public class HealthChengInfo {
    String time;
    String visceralMuscle;
    String fat;
    String muscle;
    String water;

    public String getTime() {
        return this.time;
    }

    public String getVisceralMuscle() {
        return this.visceralMuscle;
    }

    public String getFat() {
        return this.fat;
    }

    public String getMuscle() {
        return this.muscle;
    }

    public String getWater() {
        return this.water;
    }
}
