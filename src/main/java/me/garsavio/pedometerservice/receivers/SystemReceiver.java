package me.garsavio.pedometerservice.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.garsavio.pedometerservice.log.DebugLog;
import me.garsavio.pedometerservice.PedometerUtils;

/**
 * Restarts the pedometer service, if it is enabled, whenever any broadcast it is registered for
 * arrives.
 */
public class SystemReceiver extends BroadcastReceiver {

    private static void logMessage(String message) {
        DebugLog.log(SystemReceiver.class.getSimpleName(), message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            logMessage("系统接收器广播: " + intent.getAction());
        }
        // The service is started even when the intent is null, as long as a context is given.
        if (context != null) {
            PedometerUtils.startServiceIfEnabled(context);
        }
    }
}
