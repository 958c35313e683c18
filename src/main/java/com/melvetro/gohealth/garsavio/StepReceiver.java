/*
 * Receives pedometer broadcasts carrying either a step counter value or an accelerometer-derived
 * value and records the latest of each with its time. After every broadcast it posts one
 * SensorEvent2 on RxBus, choosing the step counter reading when the device has that sensor and the
 * accelerometer reading otherwise.
 */
package com.melvetro.gohealth.garsavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvetro.gohealth.utils.AppLogger;
import com.melvetro.gohealth.utils.RxBus;

import me.garsavio.pedometerservice.PedometerUtils;

public class StepReceiver extends BroadcastReceiver {
    /**
     * These fields hold the last value of each kind only as long as this receiver instance lives.
     * A field not yet filled by its broadcast is still 0.
     */
    private int accelValue;
    private long accelTime;
    private int stepValue;
    private long stepTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(context, intent);
    }

    private void handleIntent(Context context, Intent intent) {
        // A null action throws here. An unknown action matches no case but still falls through to
        // logging and posting.
        switch (intent.getAction()) {
            case "me.garsavio.pedometer.step_counter_sensor_value_filter":
                // A missing extra yields 0. The extra names must match what the sender puts in
                // exactly.
                this.stepValue = intent.getIntExtra("intent_consts.cy_step_sensor_value_extra", 0);
                this.stepTime = intent.getLongExtra("intent_consts.motion_time_step_sensor_extra", 0L);
                break;
            case "me.garsavio.pedometer.accelerate_sensor_value_filter":
                this.accelValue = intent.getIntExtra("me.garsavio.pedometer.cy_accelerate_sensor_value_extra", 0);
                this.accelTime = intent.getLongExtra("e.garsavio.pedometer.motion_time_accelerate_extra", 0L);
                break;
        }
        // true when the device offers a step counter sensor
        boolean hasStepSensor = PedometerUtils.hasStepSensor(context);
        AppLogger.getInstance().log("获取步数, 步数传感器：" + this.stepValue + " ,时间: " + this.stepTime + " ,加速度传感器：" + this.accelValue + " ,时间: " + this.accelTime);
        // The choice ignores which broadcast arrived. On a device with a step sensor, an
        // accelerometer broadcast still posts the stored step value, and that value is 0 if no
        // step broadcast has come yet.
        if (hasStepSensor) {
            RxBus.getInstance().post(new SensorEvent2(this.stepValue, stepTime, SensorType.REMEMBER_STEP_SENSOR));
        } else {
            RxBus.getInstance().post(new SensorEvent2(this.accelValue, accelTime, SensorType.G_SENSOR));
        }
    }



}
