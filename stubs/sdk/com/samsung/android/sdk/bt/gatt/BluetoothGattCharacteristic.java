// Stand-in for Samsung's BLE SDK BluetoothGattCharacteristic, written from the app's callers
// (com.ixreno.base.SamsungGattCallback): wraps Android's own android.bluetooth.BluetoothGattCharacteristic.
package com.samsung.android.sdk.bt.gatt;

public class BluetoothGattCharacteristic {
	final android.bluetooth.BluetoothGatt gatt;
	final android.bluetooth.BluetoothGattCharacteristic characteristic;

	BluetoothGattCharacteristic(android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic) {
		this.gatt = gatt;
		this.characteristic = characteristic;
	}

	public byte[] getValue() {
		return characteristic.getValue();
	}
}
