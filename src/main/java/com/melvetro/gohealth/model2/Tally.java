/*
 * Four-field counter record that also serves as a day's step record through alias accessors on the
 * same fields. Note the crossed mapping: distance lives in time and calories in total. For
 * example, setCalories(300) makes getTotal() return 300.
 */
package com.melvetro.gohealth.model2;

public class Tally {
    private int count;
    private int total;
    private int time;
    private String name;

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTime() {
        return this.time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // As a day's step record: date in name, steps in count, distance in time, calories in total.

    public String getDate() {
        return this.name;
    }

    public void setDate(String date) {
        this.name = date;
    }

    /**
     * Same field as count, so setCount and setSteps overwrite each other.
     */
    public int getSteps() {
        return this.count;
    }

    public void setSteps(int steps) {
        this.count = steps;
    }

    /**
     * Backed by time, not total. Swapping the two breaks every reader that goes through these
     * aliases.
     */
    public int getDistance() {
        return this.time;
    }

    public void setDistance(int distance) {
        this.time = distance;
    }

    /**
     * Backed by total. Gson-based JSON for this record carries it under "total".
     */
    public int getCalories() {
        return this.total;
    }

    public void setCalories(int calories) {
        this.total = calories;
    }
}
