/*
 * Mutable slot in StepCounter's peak ring; set() leaves confirmed untouched, so callers clear it
 * separately.
 */
package me.garsavio.pedometerservice.detector.accelerometer.algorithm.signal;

public class Peak {

    public long time;
    public Trend trend;
    public float value;
    public boolean confirmed = false;

    public void set(long time, Trend trend, float value) {
        this.time = time;
        this.trend = trend;
        this.value = value;
    }
}
