/*
 * Adds one scanned Bluetooth device to ChengJiDuFragment's device list and swaps the progress view
 * for the list. It touches views, so it has to run on the main thread.
 */
package com.melvetro.gohealth.fragment;

import android.bluetooth.BluetoothDevice;
import android.view.View;

class DeviceAddRunnable implements Runnable {
    final BluetoothDevice device;
    final ChengJiDuFragment fragment;

    DeviceAddRunnable(ChengJiDuFragment chengJiDuFragment, BluetoothDevice bluetoothDevice) {
        this.fragment = chengJiDuFragment;
        this.device = bluetoothDevice;
    }

    @Override
    public void run() {
        fragment.dialogProgress.setVisibility(View.GONE);
        fragment.deviceList.setVisibility(View.VISIBLE);
        fragment.deviceAdapter.addDevice(device);
        // The refresh follows addDevice so the list redraws with the new entry.
        fragment.deviceAdapter.notifyDataSetChanged();
    }
}
