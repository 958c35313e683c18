package me.garsavio.pedometerservice;

/**
 * Passes a measured screen-off rate on to the step counter manager, if one exists.
 */
class LockScreenRateAdapter implements RateResultCallback {

    final PedometerCounterService service;

    LockScreenRateAdapter(PedometerCounterService service) {
        this.service = service;
    }

    @Override
    public void onRateMeasured(long rate) {
        if (service.stepCounterManager != null) {
            service.stepCounterManager.setScreenOffRate(rate);
        }
    }
}
