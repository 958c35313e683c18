/*
 * Runs on the UI thread for each scan hit; the first hit while scanning keeps the device, stops
 * the animation and the LE scan, then posts message 3.
 */
package com.melvetro.gohealth.scale;

import android.bluetooth.BluetoothDevice;

/**
 * 发现设备后停止扫描
 */
class DeviceFoundTask implements Runnable {

    final DeviceScanCallback owner;
    final BluetoothDevice device;

    DeviceFoundTask(DeviceScanCallback owner, final BluetoothDevice device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void run() {
        // Hits already queued when scanning stopped are dropped here, so only the first device is
        // kept.
        if (!owner.activity.scanning) return; // 已发现设备，扫描已停止
        owner.activity.device = device;
        owner.activity.scanning = false;
        owner.activity.searchImage.clearAnimation();
        owner.activity.bluetoothAdapter.stopLeScan(owner.activity.scanCallback);
        owner.activity.messageHandler.sendEmptyMessage(3);
    }
}
