/*
 * Declares the callbacks through which the accelerometer step detector reports.
 */
package me.garsavio.pedometerservice.detector.accelerometer;

/**
 * Receives each step the accelerometer algorithm detects, and the sampling period in ms whenever
 * StepSensorManager changes it.
 */
public interface StepDetectorListener {

    void onStep();

    void setAccelerateRate(long rate);
}
