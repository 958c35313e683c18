package me.garsavio.pedometerservice;

import me.garsavio.pedometerservice.sensor.SensorListener;

/**
 * Forwards step-counter sensor callbacks to the service's step counter manager; they are dropped
 * while that manager is null.
 */
class StepCounterListenerAdapter implements SensorListener {

    final PedometerCounterService service;

    StepCounterListenerAdapter(PedometerCounterService service) {
        this.service = service;
    }

    @Override
    public void setTrueStep(int steps) {
        if (service.stepCounterManager != null) {
            service.stepCounterManager.setTrueStep(steps);
        }
    }

    @Override
    public void addSteps(int steps) {
        if (service.stepCounterManager != null) {
            service.stepCounterManager.onStepSensorChanged(steps);
        }
    }

}
