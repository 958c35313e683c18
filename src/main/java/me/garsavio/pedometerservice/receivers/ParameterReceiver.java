/*
 * Handles app broadcasts that push settings into the pedometer. An offset action starts the
 * service if it is enabled and raises the day's step count. A motion-time action raises the stored
 * motion time. A parameter action saves the notification, log and screen-off counting switches.
 * The offset and motion-time paths each pick the step-sensor or accelerometer figures with
 * PedometerUtils.hasStepSensor. Both then call broadcastState so listeners see the result.
 */
package me.garsavio.pedometerservice.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

import me.garsavio.pedometerservice.PedometerPrefs;
import me.garsavio.pedometerservice.log.DebugLog;
import me.garsavio.pedometerservice.PedometerUtils;
import me.garsavio.pedometerservice.database.CYAccelerateRecordDB;
import me.garsavio.pedometerservice.StepCounterManager;

public class ParameterReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            logMessage("Intent: " + intent.getAction());

            final String action = intent.getAction();

            if (action.equals("me.garsavio.pedometer.set_offset_data_filter")) {

                PedometerUtils.startServiceIfEnabled(context);

                applyOffset(context, intent);
            }

            else if (action.equals("me.garsavio.pedometer.set_motion_time_filter")) {
                applyMotionTime(context, intent);
            }

            else if (action.equals("me.garsavio.pedometer.algorithm_set_parameters_filter")) {

                // 通知栏显示计步器数据
                boolean showNotification = intent
                        .getBooleanExtra(
                                "me.garsavio.pedometer.switch_show_notification_extra", false);

                // 显示Log信息
                boolean showLogs = intent.getBooleanExtra(
                        "me.garsavio.pedometer.switch_show_logs_extra", false);

                // 锁屏也可以计步
                boolean wakelock = intent.getBooleanExtra(
                        "me.garsavio.pedometer.switch_wake_lock_extra", false);

                logMessage("锁屏计步: " + (wakelock ? "Yes" : "No"));
                PedometerPrefs.setWakeLockSwitch(context, wakelock);
                logMessage("显示通知栏: " + (showNotification ? "Yes" : "No"));
                PedometerPrefs.setNotificationSwitch(context, showNotification);
                logMessage("显示Log信息: " + (showLogs ? "Yes" : "No"));
                PedometerPrefs.setLogsEnabled(showLogs);
            }

        }
    }

    /** 设置偏移值 */
    private void applyOffset(Context context, Intent intent) {
        StepCounterManager stepCounterManager = StepCounterManager
                .getInstance(context);

        // 是否有计步传感器算法
        boolean hasStepSensor = PedometerUtils.hasStepSensor(context);

        // A missing extra gives −1, which fails the ">= 0" checks below. Nothing changes, but the
        // state is still broadcast.
        int offsetData = intent.getIntExtra(
                "me.garsavio.pedometer.scs_offset_data_extra", -1);

        if (hasStepSensor) {

            // With the step sensor, the offset can only raise the count. If the current step is
            // 300, an offset of 500 adds 200, while an offset of 200 gives −100 and is ignored.
            int deltaOffset = offsetData
                    - stepCounterManager.getCurrentStep();

            if (offsetData >= 0 && deltaOffset > 0) {
                logMessage("计步传感器算法设置初始值");
                stepCounterManager.addOffset(deltaOffset);
            }
        } else {
            // Without the step sensor, the value replaces the accelerometer count outright when it
            // is not below that count. It is written to today's accelerometer record and also set
            // in memory, so both agree.
            if (offsetData >= 0
                    && offsetData >= stepCounterManager
                            .getAccelStep()) {
                logMessage("加速度传感器算法设置初始值");
                CYAccelerateRecordDB.saveCurrentStep(new Date(),
                    offsetData);
                stepCounterManager.setAccelStep(offsetData);
            }
        }

        stepCounterManager.broadcastState();
    }

    private static void logMessage(String message) {
        DebugLog.log(SystemReceiver.class.getSimpleName(), message);
    }

    /** 设置持续运动时间 */
    private void applyMotionTime(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        // 是否有计步传感器算法
        boolean hasStepSensor = PedometerUtils.hasStepSensor(context);

        StepCounterManager stepCounterManager = StepCounterManager
                .getInstance(context);

        long motionTime = intent.getLongExtra(
                "me.garsavio.pedometer.scs_motion_time_extra", -1L);

        if (hasStepSensor) {

            // Like the offset, motion time only moves forward. A value of 0 or one not above the
            // current time leaves it unchanged.
            long deltaTime = motionTime
                    - stepCounterManager.getMotionTime();

            if (motionTime >= 0 && deltaTime > 0) {
                logMessage("计步传感器算法设置初始值");
                stepCounterManager.setMotionTime(motionTime);
            }
        } else {

            // The same rule applies to the accelerometer's own motion time, which is stored apart
            // from the step-sensor one.
            long deltaTime = motionTime
                    - stepCounterManager.getAccelMotionTime();

            if (motionTime >= 0 && deltaTime > 0) {
                logMessage("计步传感器算法设置初始值");
                stepCounterManager.setAccelMotionTime(motionTime);
            }
        }

        stepCounterManager.broadcastState();
    }
}
