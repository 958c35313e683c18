/*
 * Handles one scanned device on the UI thread. With no saved address it lists the device for the
 * user to pick; otherwise it connects only when the scanned address equals the saved one.
 */
package com.melvetro.gohealth.fragment;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import com.melvetro.gohealth.utils.LogUtils;

class ScanResultTask implements Runnable {

    final ScanResultCallback callback;
    final BluetoothDevice device;

    ScanResultTask(ScanResultCallback callback, BluetoothDevice device) {
        this.callback = callback;
        this.device = device;
    }

    @Override
    public void run() {
        // A null saved address makes the list visible and adds this device to it.
        if (callback.fragment.getSavedDeviceAddress() == null) {
            callback.fragment.deviceListView.setVisibility(View.VISIBLE);
            callback.fragment.deviceAdapter.addDevice(this.device);
            callback.fragment.deviceAdapter.notifyDataSetChanged();
        } else {
            LogUtils.debug(HomeFragment2.TAG, "历史设备地址 " + callback.fragment.getSavedDeviceAddress());
            LogUtils.debug(HomeFragment2.TAG, "扫描设备地址 " + this.device.getAddress());
            // deviceMatched is set before connecting, which keeps ResetConnectingTask from showing
            // the not-found label.
            if (callback.fragment.getSavedDeviceAddress().equals(this.device.getAddress())) {
                callback.fragment.deviceMatched = true;
                callback.fragment.connectToAddress(callback.fragment.getSavedDeviceAddress());
            }
        }
    }
}
