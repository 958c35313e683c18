/*
 * Turns GATT events for BlueServer into local broadcasts with the action
 * com.thinbody.activity.blueWeight and an int extra named blue. The codes are -1 on disconnect, 5
 * once services are discovered, 6 for the first characteristic change and 7 for every later one;
 * the last two also carry the raw bytes as data.
 */
package com.melvetro.gohealth.scale;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

class BlueServerGattCallback extends BluetoothGattCallback {

	final BlueServer server;

	BlueServerGattCallback(BlueServer server) {
		this.server = server;
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		if (newState == BluetoothProfile.STATE_CONNECTED) {

			// Discovery runs on the server's stored GATT object, and its result arrives in
			// onServicesDiscovered.
			server.bluetoothGatt.discoverServices();//发现services

		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			LocalBroadcastManager.getInstance(server).sendBroadcast(new Intent("com.thinbody.activity.blueWeight").putExtra("blue", -1));
		}
	}
	
	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		super.onServicesDiscovered(gatt, status);

		LocalBroadcastManager.getInstance(server).sendBroadcast(new Intent("com.thinbody.activity.blueWeight").putExtra("blue", 5));
	}
	
	@Override
	public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		byte[] data = characteristic.getValue();

		// Reads and sets the flag on the server, so code 6 fires only once per BlueServer
		// instance, even across reconnects.
		if (!server.firstDataReceived){
			LocalBroadcastManager.getInstance(server).sendBroadcast(new Intent("com.thinbody.activity.blueWeight").putExtra("blue", 6).putExtra("data", data));
			server.firstDataReceived = true;
		} else {
			LocalBroadcastManager.getInstance(server).sendBroadcast(new Intent("com.thinbody.activity.blueWeight").putExtra("blue", 7).putExtra("data", data));
		}
		
		
	}
}
