/*
 * Receives the GATT profile proxy for a SamsungBleController, stores it in the controller's gatt
 * field and registers the controller's callback with it. It undoes both when the proxy goes away,
 * so until onServiceConnected runs the controller's gatt stays null.
 */
package com.ixreno.base;

import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.samsung.android.sdk.bt.gatt.BluetoothGatt;

final class GattServiceListener implements BluetoothProfile.ServiceListener{
	final SamsungBleController controller;

	GattServiceListener(SamsungBleController controller) {
		this.controller = controller;
	}

	@Override
	public void onServiceConnected(int profile, BluetoothProfile proxy){
		Log.d("=====", "ServiceListener-------------->onServiceConnected");
		if(profile == BluetoothProfile.GATT){
			controller.gatt = ((BluetoothGatt) proxy);
			controller.gatt.registerApp(controller.gattCallback);
		}
	}

	@Override
	public void onServiceDisconnected(int profile) {
		Log.d("=====", "ServiceListener-------------->onServiceDisconnected");
		if(profile == BluetoothProfile.GATT){
			// The app is unregistered before gatt is cleared; the controller's methods treat a
			// null gatt as not ready.
			controller.gatt.unregisterApp();
			controller.gatt = null;
		}
	}
}
