/*
 * Time and value pair reused in place by PeakWindow's slots.
 */
package me.garsavio.pedometerservice.detector.accelerometer.algorithm.signal;

public class Sample {

    public long time;
    public float value;

}
