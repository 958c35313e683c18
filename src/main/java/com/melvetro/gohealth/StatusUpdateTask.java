/*
 * UI-thread step that shows a status string on HealthChengDetailActivity, then asks its Bluetooth
 * service to read the characteristic identified by the UUIDs in BleUuids.
 */
package com.melvetro.gohealth;

import android.bluetooth.BluetoothGattCharacteristic;

import com.melvetro.gohealth.utils.BleUuids;

class StatusUpdateTask implements Runnable{
    final HealthChengDetailActivity activity;
    final int statusResId;

    StatusUpdateTask(HealthChengDetailActivity healthChengDetailActivity, int resId) {
        this.activity = healthChengDetailActivity;
        this.statusResId = resId;
    }

    @Override
    public void run() {
        this.activity.statusText.setText(this.statusResId);
        BluetoothGattCharacteristic characteristic = this.activity.bluetoothService.getCharacteristic(BleUuids.serviceUuid, BleUuids.characteristicUuid);
        // When the service finds no characteristic for those UUIDs, only the status text changes.
        if (characteristic != null) {
           this. activity.bluetoothService.readCharacteristic(characteristic);
        }
    }
}
