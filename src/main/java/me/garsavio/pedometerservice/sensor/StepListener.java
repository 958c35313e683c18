/*
 * Forwards each step-counter event from the sensor framework to its StepCounter. It truncates the
 * float total in values[0] to an int before handleStepCount applies its thresholds.
 */
package me.garsavio.pedometerservice.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class StepListener implements SensorEventListener {

    final StepCounter owner;

    StepListener(final StepCounter owner) {
        this.owner = owner;
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        StepCounter.logDebug("计步传感器值: " + event.values[0]);
        final int currentSteps = (int) event.values[0];
        owner.handleStepCount(currentSteps);
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {}
}
