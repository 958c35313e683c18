/*
 * Combines four summary strings with two nested objects. walkingStaticData and axisData stay null
 * when absent, so readers must check them before reading inside them.
 */
package com.melvetro.gohealth.model;

/**
 * Walking summary of a period, the all-time totals and the chart axis data.
 */
public class HealthGoInfo {
    String stepSize;
    String km;
    String kcal;
    String sleep;
    HealthGoWalkingStaticData walkingStaticData;
    CharData axisData;

    public String getStepSize() {
        return this.stepSize;
    }

    public String getKm() {
        return this.km;
    }

    public String getKcal() {
        return this.kcal;
    }

    public String getSleep() {
        return this.sleep;
    }

    public HealthGoWalkingStaticData getWalkingStaticData() {
        return this.walkingStaticData;
    }

    public CharData getAxisData() {
        return this.axisData;
    }
}
