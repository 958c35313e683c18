/*
 * Callbacks from StepCounter. onStep gets a null peak for steps released in a batch on entering
 * walking.
 */
package me.garsavio.pedometerservice.detector.accelerometer.algorithm;

import me.garsavio.pedometerservice.detector.accelerometer.algorithm.signal.Peak;

public interface StepListener {

    void onWalkStart();

    void onStep(Peak peak, int totalSteps);

    void onWalkStop();

}
