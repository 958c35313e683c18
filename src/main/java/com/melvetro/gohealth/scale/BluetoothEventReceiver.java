/*
 * Turns broadcasts from the scale service into activity actions: the int extra "blue" picks the
 * case, and the byte array extra "data" carries the readings for cases 6 and 7.
 */
package com.melvetro.gohealth.scale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BluetoothEventReceiver extends BroadcastReceiver {
    final BlueWeightActivity activity;

    BluetoothEventReceiver(BlueWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0 and, like any value not listed, is ignored.
        switch (intent.getIntExtra("blue", 0)) {
            case -1:
                activity.updateStatus(-1);
                break;
            case 5:
                activity.messageHandler.sendEmptyMessage(1);
                break;
            case 6:
                activity.messageHandler.sendEmptyMessage(6);
                activity.showWeight(intent.getByteArrayExtra("data"));
                break;
            case 7:
                activity.onMeasurementData(intent.getByteArrayExtra("data"));
                break;
        }
    }
}
