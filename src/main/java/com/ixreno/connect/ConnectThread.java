/*
 * Background worker started by BleServiceClient.connect. After a one-second pause it stops
 * scanning and makes sure BleManager holds the client's service. It then resolves the address to a
 * BluetoothDevice and passes it to the controller's disconnect.
 */
package com.ixreno.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ixreno.base.BleManager;

class ConnectThread extends Thread {
	final BleServiceClient client;
	private final String address;

	ConnectThread(BleServiceClient client, String address) {
		this.client = client;
		this.address = address;
	}

	@Override
	public void run() {
		try {
			// An interrupt only cuts the wait short; the remaining steps still run.
			sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		this.client.service.controller.setScanning(false);
		if (BleManager.getInstance().service == null) {
			BleManager.getInstance().service = this.client.service;
		}
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// getRemoteDevice throws IllegalArgumentException for a malformed address, which ends this
		// thread.
		BluetoothDevice device = adapter.getRemoteDevice(this.address);
		BleManager.getInstance().service.controller.disconnect(device);
	}
}
