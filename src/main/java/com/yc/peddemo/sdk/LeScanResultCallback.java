/*
 * Adapts the adapter's scan callback to BleManager's listener, passing on each device and its
 * signal strength.
 */
package com.yc.peddemo.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Hands each device the adapter's scan finds to the callback set on BleManager.
 */
class LeScanResultCallback implements BluetoothAdapter.LeScanCallback {
	final BleManager manager;

	LeScanResultCallback(BleManager bleManager) {
		manager = bleManager;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		// The callback is read once into a local, so it cannot change between the null check and
		// the call. The raw scan record is not passed on.
		BleStateCallback callback = manager.callback;
		if (callback != null) {
			callback.onDeviceFound(device, rssi);
		}
	}
}
