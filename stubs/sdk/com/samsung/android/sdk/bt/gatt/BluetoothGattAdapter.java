// Stand-in for Samsung's BLE SDK BluetoothGattAdapter, written from the app's callers
// (com.ixreno.base.SamsungBleController): hands out the GATT proxy, which works through Android's
// own BLE classes.
package com.samsung.android.sdk.bt.gatt;

import android.bluetooth.BluetoothProfile;
import android.content.Context;

public final class BluetoothGattAdapter {
	private BluetoothGattAdapter() {
	}

	/**
	 * Only the GATT profile is offered; the proxy is handed to the listener before this returns.
	 */
	public static boolean getProfileProxy(Context context, BluetoothProfile.ServiceListener listener, int profile) {
		if (profile != BluetoothProfile.GATT || listener == null) {
			return false;
		}
		listener.onServiceConnected(profile, new BluetoothGatt(context));
		return true;
	}
}
