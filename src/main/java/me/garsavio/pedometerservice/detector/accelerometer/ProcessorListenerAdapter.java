/*
 * Carries step-detector events back to the sensor manager. Walk start and stop re-register the
 * accelerometer at a fast or a slow sampling period. Each counted step goes to the manager's
 * current callback if one is set. Both the peak and the running total are dropped.
 */
package me.garsavio.pedometerservice.detector.accelerometer;

import me.garsavio.pedometerservice.detector.accelerometer.algorithm.StepListener;
import me.garsavio.pedometerservice.detector.accelerometer.algorithm.signal.Peak;

class ProcessorListenerAdapter implements StepListener {

    final StepSensorManager owner;

    ProcessorListenerAdapter(StepSensorManager owner) {
        this.owner = owner;
    }

    @Override
    public void onWalkStart() {
        // Movement detected: go back to fast sampling
        owner.samplingRate = 50000;
        // 50000 µs is the period start() uses; registerSensor also re-runs init() on the step
        // counter.
        owner.registerSensor(owner.samplingRate);
    }

    @Override
    public void onStep(Peak peak, int totalSteps) {
        if (owner.stepCallback != null) {
            owner.stepCallback.onStep();
        }
    }

    @Override
    public void onWalkStop() {
        // Device is still: switch to slow sampling
        owner.samplingRate = 10000000;
        // A 10,000,000 µs period is about one sample every 10 s. StepCounter.onValue resets on any
        // gap over 1 s, so no steps are counted at this rate.
        owner.registerSensor(owner.samplingRate);
    }

}
