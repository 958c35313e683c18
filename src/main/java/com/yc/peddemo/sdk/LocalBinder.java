/*
 * Binder that holds a BluetoothLeService, so a local client can reach that instance through
 * getService.
 */
package com.yc.peddemo.sdk;

import android.os.Binder;

public class LocalBinder extends Binder {
	final BluetoothLeService service;

	public LocalBinder(BluetoothLeService bluetoothLeService) {
		service = bluetoothLeService;
	}

	public BluetoothLeService getService() {
		return service;
	}
}
