/*
 * Drives the pedometer's timed work with two repeating alarms that broadcast back to this
 * receiver. A daily alarm fires at local midnight to save the day's sensor values and announce the
 * date change. A ten-minute keep-alive alarm fires only to restart the service. Any other
 * broadcast it receives reschedules both alarms and is treated like the midnight alarm. Every
 * broadcast ends by starting the service if it is enabled.
 */
package me.garsavio.pedometerservice.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import me.garsavio.pedometerservice.analytics.Analytics;
import me.garsavio.pedometerservice.log.DebugLog;
import me.garsavio.pedometerservice.PedometerUtils;
import me.garsavio.pedometerservice.StepCounterManager;

public class TimerReceiver extends BroadcastReceiver {

    public static void scheduleMidnightAlarm(Context context) {
        Context appContext = context.getApplicationContext();

        Intent intent = new Intent("me.garsavio.pedometer.midnight_alarm_filter");
        // Both alarms use request code 0. Their actions differ, so their PendingIntents stay
        // separate, and FLAG_UPDATE_CURRENT reuses an existing one with the same action.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) appContext
                .getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        // Setting HOUR to 0 with AM_PM set to AM gives 00:00 of today; adding one day then gives
        // the next midnight. At 15:30 the log shows 30600 seconds remaining.
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.AM_PM, Calendar.AM);

        // 午夜零点时间
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        long currentTime = Calendar.getInstance().getTimeInMillis();
        logMessage("剩余时间(秒): " + ((calendar.getTimeInMillis() - currentTime) / 1000));
        try {
            // Cancelling first replaces any earlier schedule, so repeated calls never stack
            // alarms.
            alarmManager.cancel(pendingIntent);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                    pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logMessage(String message) {
        DebugLog.log(TimerReceiver.class.getSimpleName(), message);
    }

    public static void scheduleServiceAliveAlarm(Context context) {
        Context appContext = context.getApplicationContext();

        Intent intent = new Intent("me.garsavio.pedometer.service_alive_alarm_filter");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) appContext
                .getSystemService(Context.ALARM_SERVICE);
        try {
            alarmManager.cancel(pendingIntent);
            // 每十分钟一次
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis(),
                    600000L, pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveStepSensorValues(Context context) {
        logMessage("存储计步传感器的值");
        // The manager saves its values for the date change first, so the broadcastState that
        // follows reports the state after the save.
        StepCounterManager.getInstance(context).onDateChanged();
        // 发送广播
        StepCounterManager.getInstance(context).broadcastState();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            logMessage("时间接收器广播: " + intent.getAction());
            // The analytics line reads both the step-sensor and accelerometer counts as they stood
            // before any save below.
            Analytics.getInstance().log(
                    "时间接收器广播: " + intent.getAction() + ", "
                            + "计步传感器步数: "
                            + StepCounterManager.getInstance(context)
                                    .getCurrentStep() + ", " + "加速度传感器步数: "
                            + StepCounterManager.getInstance(context)
                                    .getAccelStep());
            // 不是从零点闹钟或服务活着的闹钟发来的广播
            if (!intent.getAction().equals("me.garsavio.pedometer.midnight_alarm_filter")
                    && !intent.getAction().equals("me.garsavio.pedometer.service_alive_alarm_filter")) {
                // Reached for any action besides the two alarms, so both schedules are rebuilt
                // from the current clock.
                scheduleMidnightAlarm(context);
                scheduleServiceAliveAlarm(context);
            }

            // 不是从服务活着的闹钟发来的广播
            if (!intent.getAction().equals("me.garsavio.pedometer.service_alive_alarm_filter")) {
                // 存储当前数据
                saveStepSensorValues(context);

                // 发送时间改变广播
                StepCounterManager.getInstance(context).broadcastDateChange();
            }

            PedometerUtils.startServiceIfEnabled(context);
        }
    }
}
