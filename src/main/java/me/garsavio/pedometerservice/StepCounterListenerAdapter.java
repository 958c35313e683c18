package me.garsavio.pedometerservice;

import me.garsavio.pedometerservice.sensor.SensorListener;

/**
 * Forwards step-counter sensor callbacks to the service's notification manager; they are dropped
 * while that manager is null.
 */
class StepCounterListenerAdapter implements SensorListener {

    final PedometerCounterService service;

    StepCounterListenerAdapter(PedometerCounterService service) {
        this.service = service;
    }

    @Override
    public void setTrueStep(int steps) {
        if (service.notificationManager != null) {
            service.notificationManager.setTrueStep(steps);
        }
    }

    @Override
    public void addSteps(int steps) {
        if (service.notificationManager != null) {
            service.notificationManager.onStepSensorChanged(steps);
        }
    }

}
