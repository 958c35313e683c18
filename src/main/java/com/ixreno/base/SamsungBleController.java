/*
 * Drives scanning and disconnection through the Samsung GATT SDK. The constructor requests the
 * GATT profile proxy asynchronously; GattServiceListener later fills gatt and SamsungGattCallback
 * receives its events. Operations check gatt for null, and setScanning requests the proxy again
 * instead of scanning while gatt is missing.
 */
package com.ixreno.base;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.samsung.android.sdk.bt.gatt.BluetoothGatt;
import com.samsung.android.sdk.bt.gatt.BluetoothGattAdapter;
import com.samsung.android.sdk.bt.gatt.BluetoothGattCallback;

@SuppressLint({ "NewApi" })
public class SamsungBleController extends BaseBleController {
	BluetoothGatt gatt;
	BluetoothGattCallback gattCallback = new SamsungGattCallback(this);
	private BluetoothAdapter bluetoothAdapter;

	public SamsungBleController(BLEService service) {
		super(service);
		Log.d("=====", "AndroidBleController-------------->");
		// The field has no initializer, so this branch always runs here. Without an adapter the
		// constructor returns before requesting the GATT proxy, leaving gatt null.
		if (bluetoothAdapter == null) {
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (bluetoothAdapter == null) {
				Log.e("=====", "AndroidBleController BluetoothAdapter is null.");
				return;
			}
		}
		if (gatt == null) {
			BluetoothGattAdapter.getProfileProxy(service,
					new GattServiceListener(this),
					BluetoothProfile.GATT);
		}
	}

	@Override
	public void disconnect(BluetoothDevice device) {
		Log.e("=====", "NewSamsungBleController------------>disconnect");
		if (gatt != null && device != null) {
			gatt.cancelConnection(device); // 断开已连接的设备
			// The bond is removed too, and then BleManager's shared connection state is cleared.
			// Nothing happens when gatt or device is null.
			gatt.removeBond(device);
			BleManager.connectedDevice = null;
			BleManager.connected = false;
		}
	}

	@Override
	public void setScanning(boolean scan) {
		// A call made before the proxy arrives only requests the proxy and starts no scan, so the
		// caller must call again once gatt is set.
		if (gatt == null) {
			BluetoothGattAdapter.getProfileProxy(service,
					new GattServiceListener(this),
					BluetoothProfile.GATT);
		} else {
			if (scan) {
				gatt.startScan();
			} else {
				gatt.stopScan();
			}
		}
	}

	void logError(String msg) {
		Log.e("SamsungBleController", msg);
	}
}
