/*
 * Keeps running sums over the last 50 and the last 500 values and reports the larger of the two
 * means, floored at 0. Once a ring is full, each write subtracts the oldest slot from its sum
 * first, so add() does constant work.
 */
package me.garsavio.pedometerservice.detector.accelerometer.algorithm.signal;

public class RollingAverage {

    private final double[] shortWindow = new double[50];
    private final double[] longWindow = new double[500];
    private int shortCount;
    private int shortFilled;
    private double shortSum;
    private int longIndex;
    private int longCount;
    private double longSum;

    public void reset() {
        shortCount = 0;
        shortFilled = 0;
        shortSum = 0.0d;
        longIndex = 0;
        longCount = 0;
        longSum = 0d;
    }

    public void add(double value) {
        // The index moves before the write, so the first value lands in slot 1. The ring still
        // cycles through all 50 slots.
        shortCount++;
        if (shortCount >= shortWindow.length) {
            shortCount = 0;
        }

        if (shortFilled >= shortWindow.length) {
            shortSum -= shortWindow[shortCount];
        } else {
            shortFilled++;
        }

        shortSum += value;
        shortWindow[shortCount] = value;

        longIndex++;
        if (longIndex >= longWindow.length) {
            longIndex = 0;
        }

        if (longCount >= longWindow.length) {
            longSum -= longWindow[longIndex];
        } else {
            longCount++;
        }

        longSum += value;
        longWindow[longIndex] = value;
    }

    public double average() {
        if (shortFilled != 0) {
            // longCount is non-zero whenever shortFilled is, since both grow on every add until
            // reset().
            return Math.max(Math.max(shortSum / shortFilled, longSum / longCount), 0.0d);
        }
        return 0.0d;
    }
}
