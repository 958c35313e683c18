/*
 * Five-field record that also serves as a sleep record: the sleep accessors read and write the
 * same fields as the step accessors. Writing through one view overwrites the other. For example,
 * setSleep(420) followed by getSteps() returns 420.
 */
package com.melvetro.gohealth.model2;

public class Metrics {
    private int steps;
    private int distance;
    private int calories;
    private int duration;
    private String label;

    public int getSteps() {
        return this.steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getDistance() {
        return this.distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalories() {
        return this.calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    // As a sleep record: date in label, sleep/deep/light minutes in steps/distance/calories, awake in duration.

    public String getDate() {
        return this.label;
    }

    public void setDate(String date) {
        this.label = date;
    }

    public int getSleep() {
        return this.steps;
    }

    /**
     * Replaces any step count stored in the same object.
     */
    public void setSleep(int sleep) {
        this.steps = sleep;
    }

    public int getDeep() {
        return this.distance;
    }

    /**
     * Shares storage with distance.
     */
    public void setDeep(int deep) {
        this.distance = deep;
    }

    public int getLight() {
        return this.calories;
    }

    /**
     * Shares storage with calories.
     */
    public void setLight(int light) {
        this.calories = light;
    }

    public int getAwake() {
        return this.duration;
    }

    /**
     * Shares storage with duration.
     */
    public void setAwake(int awake) {
        this.duration = awake;
    }
}
