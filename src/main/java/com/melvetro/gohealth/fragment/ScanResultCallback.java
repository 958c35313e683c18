/*
 * BLE scan callback for HomeFragment2 that hands each found device to a ScanResultTask on the UI
 * thread; the rssi is ignored.
 */
package com.melvetro.gohealth.fragment;

import android.bluetooth.BluetoothDevice;

class ScanResultCallback implements com.yc.peddemo.sdk.BleStateCallback {

    final HomeFragment2 fragment;

    ScanResultCallback(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeviceFound(BluetoothDevice device, int rssi) {
        fragment.getActivity().runOnUiThread(new ScanResultTask(this, device));
    }
}
