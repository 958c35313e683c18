/*
 * Receives accelerometer callbacks for the manager and passes each event to the manager's current
 * step counter. The field is read on every event, so a counter replaced by start() takes effect at
 * once. With no counter the event is dropped and an analytics record is written instead.
 */
package me.garsavio.pedometerservice.detector.accelerometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import me.garsavio.pedometerservice.analytics.Analytics;

class SensorEventRelay implements SensorEventListener {

    final StepSensorManager manager;

    SensorEventRelay(StepSensorManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (manager.stepProcessor != null) {
            manager.stepProcessor.onSensorEvent(sensorEvent);
            return;
        }
        Analytics.getInstance().record("DataProcessor是空, 需要重新创建");
    }
}
