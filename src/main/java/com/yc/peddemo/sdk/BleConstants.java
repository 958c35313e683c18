/*
 * Gives connection-state names the same values as the platform's BluetoothProfile states, so
 * either can be compared with the other.
 */
package com.yc.peddemo.sdk;

import android.bluetooth.BluetoothProfile;

/**
 * Connection states handed to the status callbacks registered in CallbackRegistry.
 */
public final class BleConstants {
	public static final int CONNECTED = BluetoothProfile.STATE_CONNECTED;
	public static final int DISCONNECTED = BluetoothProfile.STATE_DISCONNECTED;

	private BleConstants() {
	}
}
