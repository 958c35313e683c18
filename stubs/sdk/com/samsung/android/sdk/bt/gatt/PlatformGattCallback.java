// Part of the stand-in for Samsung's BLE SDK: hands Android's GATT events for one device to the
// registered BluetoothGattCallback, in the SDK's per-device form.
package com.samsung.android.sdk.bt.gatt;

import android.bluetooth.BluetoothProfile;

class PlatformGattCallback extends android.bluetooth.BluetoothGattCallback {
	private final BluetoothGatt owner;
	private boolean discoverOnConnect;

	PlatformGattCallback(BluetoothGatt owner, boolean discoverOnConnect) {
		this.owner = owner;
		this.discoverOnConnect = discoverOnConnect;
	}

	@Override
	public void onConnectionStateChange(android.bluetooth.BluetoothGatt gatt, int status, int newState) {
		if (newState == BluetoothProfile.STATE_CONNECTED && discoverOnConnect) {
			discoverOnConnect = false;
			gatt.discoverServices();
		}
		if (owner.callback != null) {
			owner.callback.onConnectionStateChange(gatt.getDevice(), status, newState);
		}
	}

	@Override
	public void onServicesDiscovered(android.bluetooth.BluetoothGatt gatt, int status) {
		if (owner.callback != null) {
			owner.callback.onServicesDiscovered(gatt.getDevice(), status);
		}
	}

	@Override
	public void onCharacteristicChanged(android.bluetooth.BluetoothGatt gatt,
			android.bluetooth.BluetoothGattCharacteristic characteristic) {
		if (owner.callback != null) {
			owner.callback.onCharacteristicChanged(new BluetoothGattCharacteristic(gatt, characteristic));
		}
	}

	@Override
	public void onCharacteristicRead(android.bluetooth.BluetoothGatt gatt,
			android.bluetooth.BluetoothGattCharacteristic characteristic, int status) {
		if (owner.callback != null) {
			owner.callback.onCharacteristicRead(new BluetoothGattCharacteristic(gatt, characteristic), status);
		}
	}

	@Override
	public void onCharacteristicWrite(android.bluetooth.BluetoothGatt gatt,
			android.bluetooth.BluetoothGattCharacteristic characteristic, int status) {
		if (owner.callback != null) {
			owner.callback.onCharacteristicWrite(new BluetoothGattCharacteristic(gatt, characteristic), status);
		}
	}
}
