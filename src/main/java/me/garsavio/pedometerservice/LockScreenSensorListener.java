/*
 * Collects accelerometer event timing for LockScreenRateChecker by writing straight into its
 * fields. Events during the first second after the first callback are ignored. After that, each
 * event records the gap since the previous one. Once five seconds have passed since the window
 * opened, the gaps become a rate, which is stored in preferences and reported to the owner's
 * callback; the listener then unregisters itself and resets the owner.
 */
package me.garsavio.pedometerservice;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class LockScreenSensorListener implements SensorEventListener {

    final LockScreenRateChecker owner;

    LockScreenSensorListener(LockScreenRateChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // ignore
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (owner.startTime == 0) {
            owner.startTime = System.currentTimeMillis();
        }

        // Example: the first event at t=0 sets startTime, events before t=1000 are skipped, the
        // event at t=1000 opens the window, and the first event at or after t=6000 closes it.
        if (System.currentTimeMillis() - owner.startTime >= 1000) {
            if (owner.windowStart == 0) {
                owner.windowStart = System.currentTimeMillis();
            }

            if (owner.lastEventTime == 0) {
                owner.lastEventTime = System.currentTimeMillis();
            } else {
                owner.intervals.add(System.currentTimeMillis() - owner.lastEventTime);
                owner.lastEventTime = System.currentTimeMillis();
            }

            // 采集5秒钟后计算频率
            if (System.currentTimeMillis() - owner.windowStart >= 5000) {
                LockScreenRateChecker.log("时间: " + (System.currentTimeMillis() - owner.windowStart) + ", 计数: " + owner.eventCount);

                long screenOffRate = owner.calculateRate(owner.intervals);

                // A -1 result is stored as well; hasSavedRate treats it as missing.
                owner.prefs.edit().putLong("me.garsavio.pedometer.prefs_consts.lock_screen_accelerate_rate_prefs", screenOffRate).apply();

                if (owner.listener != null) {
                    owner.listener.onRateMeasured(screenOffRate);
                }

                if (owner.sensorManager != null) {
                    owner.sensorManager.unregisterListener(owner.sensorListener);
                }
                owner.reset();
            }
            owner.eventCount++;
        }
    }
}
