/*
 * Holds the current GATT link and the characteristic that commands are written to, and sends raw
 * command bytes over it.
 */
package com.yc.peddemo.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.yc.peddemo.common.UuidConfig;

/**
 * Writes the SDK's commands to the connected bracelet. setBluetoothGatt takes the link (null when
 * it is gone) and start finds its command characteristic once the services are discovered; until
 * then write refuses.
 */
class GattConnector {
	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic commandCharacteristic;

	void setBluetoothGatt(BluetoothGatt bluetoothGatt) {
		gatt = bluetoothGatt;
		// Clearing the characteristic forces start to run again for the new link, so a
		// characteristic from an old connection is never written through a new one.
		commandCharacteristic = null;
	}

	void start() {
		commandCharacteristic = null;
		if (gatt == null) {
			return;
		}
		// The first service that offers the write characteristic wins. If no service does, the
		// field stays null and every write returns false.
		for (BluetoothGattService service : gatt.getServices()) {
			BluetoothGattCharacteristic characteristic = service.getCharacteristic(UuidConfig.WRITE_CHARACTERISTIC_UUID);
			if (characteristic != null) {
				commandCharacteristic = characteristic;
				return;
			}
		}
	}

	boolean write(byte[] command) {
		if (gatt == null || commandCharacteristic == null) {
			return false;
		}
		commandCharacteristic.setValue(command);
		// The result only says whether Android accepted the request; whether the bracelet received
		// it is reported later through the GATT callback.
		return gatt.writeCharacteristic(commandCharacteristic);
	}
}
