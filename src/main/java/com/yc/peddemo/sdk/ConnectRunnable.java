/*
 * Deferred connect task. When run, it opens a GATT connection to its device with autoConnect
 * false, sending events to the service's shared gattCallback.
 */
package com.yc.peddemo.sdk;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

class ConnectRunnable implements Runnable {
	final BluetoothLeService service;
	private final BluetoothDevice device;

	ConnectRunnable(BluetoothLeService bluetoothLeService, BluetoothDevice bluetoothDevice) {
		service = bluetoothLeService;
		device = bluetoothDevice;
	}

	@Override
	public void run() {
		Log.w("BluetoothLeService", "postDelayed,device =" + device);
		device.connectGatt(service.context, false, service.gattCallback);
	}
}
