package me.garsavio.pedometerservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reacts to screen on and off and to this app's own time-change broadcast, keeping the service's
 * screen-on flag in step with the screen.
 */
class ScreenStateReceiver extends BroadcastReceiver {

    final PedometerCounterService service;

    ScreenStateReceiver(PedometerCounterService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }

        // Sent by StepCounterManager.broadcastDateChange; it re-applies the current mode's start
        // or stop according to screenOn.
        if (intent.getAction().equals("me.garsavio.pedometer.time_change_filter")) {
            PedometerCounterService.logDebug("时间修改时, 注册传感器");
            if (service.screenOn) {
                service.startByMode();
            } else {
                service.stopByMode();
            }
        } else {
            PedometerCounterService.logDebug("Intent: " + intent.getAction());
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                PedometerCounterService.logDebug("屏幕开启");
                service.releaseWakeLock(context);
                service.screenOn = true;
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                PedometerCounterService.logDebug("屏幕关闭");
                service.acquireWakeLock(context);
                service.screenOn = false;
            }

            // Every screen change also runs the date check and rebroadcasts the current values.
            if (service.stepCounterManager != null) {
                service.stepCounterManager.onDateChanged();
                service.stepCounterManager.broadcastState();
            }
        }
    }
}
