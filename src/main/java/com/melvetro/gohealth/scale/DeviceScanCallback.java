/*
 * Gets LE scan results on a Bluetooth thread and hands each device to DeviceFoundTask on the UI
 * thread, where the activity's scan state is changed.
 */
package com.melvetro.gohealth.scale;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * 设备扫描回调处理
 */
class DeviceScanCallback implements BluetoothAdapter.LeScanCallback {

    final BlueWeightActivity activity;

    DeviceScanCallback(BlueWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        activity.runOnUiThread(new DeviceFoundTask(this, device));
    }
}
