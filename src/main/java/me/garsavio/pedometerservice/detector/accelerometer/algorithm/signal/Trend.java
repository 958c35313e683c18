/*
 * Label PeakWindow gives its centre sample: maximum (UP), minimum (DOWN) or neither.
 */
package me.garsavio.pedometerservice.detector.accelerometer.algorithm.signal;

public enum Trend {

    DOWN,
    UP,
    NONE

}
