// Stand-in for the bracelet vendor SDK's UuidConfig, written from the app's callers
// (com.yc.peddemo.sdk.LeGattCallback, BluetoothLeService): the bracelet's GATT characteristics.
package com.yc.peddemo.common;

import java.util.UUID;

public class UuidConfig {
	/** The bracelet notifies its records and reports on this one. */
	public static final UUID CALLBACK_CHARACTERISTIC_UUID = UUID.fromString("000033f2-0000-1000-8000-00805f9b34fb");
	/** The app writes its commands to this one. */
	public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("000033f1-0000-1000-8000-00805f9b34fb");
	/** The standard descriptor that switches notifications on. */
	public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private UuidConfig() {
	}
}
