package me.garsavio.pedometerservice;

import me.garsavio.pedometerservice.detector.accelerometer.StepDetectorListener;

/**
 * Forwards accelerometer step detections and rate updates to the service's notification manager;
 * both are dropped while it is null.
 */
class AccelerateListenerAdapter implements StepDetectorListener {

    final PedometerCounterService service;

    AccelerateListenerAdapter(PedometerCounterService service) {
        this.service = service;
    }

    @Override
    public void onStep() {

        if (service.notificationManager != null) {
            service.notificationManager.onAccelStep();
        }
    }

    @Override
    public void setAccelerateRate(long rate) {
        if (service.notificationManager != null) {
            service.notificationManager.setAccelerateRate(rate);
        }
    }
}
