/*
 * Declares how step-counter readings reach the pedometer: one absolute total, then increments.
 */
package me.garsavio.pedometerservice.sensor;

/**
 * Receives step-counter readings from StepCounter: the absolute value since boot, then the new
 * steps since the last reading.
 */
public interface SensorListener {

    void setTrueStep(int steps);

    void addSteps(int steps);
}
