// Stand-in for Samsung's BLE SDK BluetoothGattService, written from the app's callers
// (com.ixreno.base.SamsungGattCallback): wraps Android's own android.bluetooth.BluetoothGattService.
package com.samsung.android.sdk.bt.gatt;

import java.util.UUID;

public class BluetoothGattService {
	private final android.bluetooth.BluetoothGatt gatt;
	private final android.bluetooth.BluetoothGattService service;

	BluetoothGattService(android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattService service) {
		this.gatt = gatt;
		this.service = service;
	}

	public BluetoothGattCharacteristic getCharacteristic(UUID uuid) {
		android.bluetooth.BluetoothGattCharacteristic c = service.getCharacteristic(uuid);
		return c == null ? null : new BluetoothGattCharacteristic(gatt, c);
	}
}
