/*
 * Passes Bluetooth LE service broadcasts on to HealthChengDetailActivity. The connected and
 * disconnected actions set its connected flag and status text. The data-available action hands the
 * string extra to displayData.
 */
package com.melvetro.gohealth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GattBroadcastReceiver extends BroadcastReceiver {
    final HealthChengDetailActivity activity;
    GattBroadcastReceiver(HealthChengDetailActivity healthChengDetailActivity) {
        this.activity = healthChengDetailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
            this.activity.connected = true;
            this.activity.updateConnectionState(R.string.connected);
        } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
            this.activity.connected = false;
            this.activity.updateConnectionState(R.string.disconnected);
        } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
            // A missing extra arrives as null. Actions other than these three are ignored.
            this.activity.displayData(intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA"));
        }
    }
}
