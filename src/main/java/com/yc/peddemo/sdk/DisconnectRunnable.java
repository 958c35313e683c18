/*
 * Timeout task posted after a link comes up. When run, it drops the link unless service discovery
 * has since set service.connected.
 */
package com.yc.peddemo.sdk;

import android.bluetooth.BluetoothGatt;

class DisconnectRunnable implements Runnable {
	final LeGattCallback owner;
	private final BluetoothGatt gatt;

	DisconnectRunnable(LeGattCallback callback, BluetoothGatt bluetoothGatt) {
		owner = callback;
		gatt = bluetoothGatt;
	}

	@Override
	public void run() {
		if (!owner.service.connected) {
			gatt.disconnect();
		}
	}
}
