package me.garsavio.pedometerservice;

import me.garsavio.pedometerservice.detector.accelerometer.StepDetectorListener;

/**
 * Forwards accelerometer step detections and rate updates to the service's step counter manager;
 * both are dropped while it is null.
 */
class AccelerateListenerAdapter implements StepDetectorListener {

    final PedometerCounterService service;

    AccelerateListenerAdapter(PedometerCounterService service) {
        this.service = service;
    }

    @Override
    public void onStep() {

        if (service.stepCounterManager != null) {
            service.stepCounterManager.onAccelStep();
        }
    }

    @Override
    public void setAccelerateRate(long rate) {
        if (service.stepCounterManager != null) {
            service.stepCounterManager.setAccelerateRate(rate);
        }
    }
}
