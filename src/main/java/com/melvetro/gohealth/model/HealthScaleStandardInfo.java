/*
 * Four String fields with getters only; each range stays a single string, so nothing here splits
 * it into lower and upper bounds.
 */
package com.melvetro.gohealth.model;

/**
 * Reference ranges of the body values, shown as sent.
 */
public class HealthScaleStandardInfo {
    String water;
    String visceralMuscle;
    String fat;
    String bone;

    public String getWater() {
        return this.water;
    }

    public String getVisceralMuscle() {
        return this.visceralMuscle;
    }

    public String getFat() {
        return this.fat;
    }

    public String getBone() {
        return this.bone;
    }
}
