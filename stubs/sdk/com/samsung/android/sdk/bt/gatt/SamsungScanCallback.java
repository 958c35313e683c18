// Part of the stand-in for Samsung's BLE SDK: hands Android's scan results to the registered
// BluetoothGattCallback.
package com.samsung.android.sdk.bt.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class SamsungScanCallback implements BluetoothAdapter.LeScanCallback {
	private final BluetoothGatt gatt;

	SamsungScanCallback(BluetoothGatt gatt) {
		this.gatt = gatt;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		if (gatt.callback != null) {
			gatt.callback.onScanResult(device, rssi, scanRecord);
		}
	}
}
