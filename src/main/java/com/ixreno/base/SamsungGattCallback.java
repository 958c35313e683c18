/*
 * Translates Samsung GATT SDK events into the app's callbacks and shared state. Scan results go to
 * the ScanCallback held by BleManager, with broadcast-mode devices reported separately. Connection
 * changes update the service's lastStatus, BleManager's connected device and the
 * ConnectionCallback. A new connection starts service discovery, which in turn requests a read of
 * the firmware revision characteristic from the device information service. Notified
 * characteristic values are passed to DataResolver.
 */
package com.ixreno.base;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.util.Log;
import android.widget.Toast;

import com.ixreno.callback.ConnectionCallback;
import com.ixreno.callback.ScanCallback;
import com.samsung.android.sdk.bt.gatt.BluetoothGattCallback;
import com.samsung.android.sdk.bt.gatt.BluetoothGattCharacteristic;
import com.samsung.android.sdk.bt.gatt.BluetoothGattService;

class SamsungGattCallback extends BluetoothGattCallback {
	final SamsungBleController controller;

	SamsungGattCallback(SamsungBleController controller) {
		this.controller = controller;
	}

	@Override
	public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
		super.onScanResult(device, rssi, scanRecord);
		Log.d("SamsungBleController", "onScanResult() - device=" + device+ ", rssi=" + rssi);
		ScanCallback scanCallback = BleManager.getInstance().scanCallback;
		// Without a registered scan callback the result is dropped, and a toast says the callback
		// must not be null.
		if (scanCallback == null) {
			Toast.makeText(BleManager.getInstance().context, "回调接口不能为空!", Toast.LENGTH_SHORT).show();
		} else if (!controller.isBroadcastFrame(scanRecord)) {
			scanCallback.onDeviceFound(device, rssi);
		} else {
			scanCallback.onBroadcastDevice(device + "Search within is in Brodacast mode, hence not displaying!");
			Log.i("=====", "device =" + device + " is in Brodacast mode, hence not displaying");
		}
	}

	@Override
	public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
		Log.e("SamsungBleController", "onConnectionStateChange (" + device.getAddress() + ")");
		ConnectionCallback connectionCallback = BleManager.getInstance().connectionCallback;
		if (connectionCallback == null) {
			Toast.makeText(BleManager.getInstance().context, "回调接口不能为空!", Toast.LENGTH_SHORT).show();
		} else {
			// Both branches do nothing when gatt is null, so events that arrive after the proxy is
			// lost leave the shared state untouched.
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				if (controller.gatt != null) {
					controller.service.lastStatus = BluetoothProfile.STATE_CONNECTED;
					// Discovery starts before the callback reports the connection; its completion
					// arrives later in onServicesDiscovered.
					controller.gatt.discoverServices(device);
					// The callback receives 1 for connected and 0 for disconnected rather than the
					// profile constants.
					connectionCallback.onConnectionChanged(device, 1);
					BleManager.connectedDevice = device;
					BleManager.connected = true;
					Log.e("=====", "onConnectionStateChange   BluetoothProfile.STATE_CONNECTED");
				}
			}
			if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				if (controller.gatt != null) {
					controller.service.lastStatus = BluetoothProfile.STATE_DISCONNECTED;
					connectionCallback.onConnectionChanged(device, 0);
					BleManager.connectedDevice = null;
					BleManager.connected = false;
					Log.e("=====", "onConnectionStateChange   BluetoothProfile.STATE_DISCONNECTED");
				}
			}
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothDevice device, int status) {
		// Each discovery completion triggers a firmware revision read, whatever the status value.
		readFirmwareRevision(device);
	}

	/**
	 * Each failed step ends the method with only a log line or nothing at all: no proxy, a null
	 * device, a missing service or characteristic, or a rejected read. Nothing is returned to the
	 * caller, and the read value arrives asynchronously.
	 */
	public void readFirmwareRevision(BluetoothDevice device) {
		if (controller.gatt == null) {
			return;
		}
		if (device == null) {
			return;
		}
		BluetoothGattService deviceInfoService = controller.gatt.getService(device, BLEService.DEVICE_INFO_SERVICE_UUID);
		if (deviceInfoService == null) {
			controller.logError("Dis service not found!");
			return;
		}
		BluetoothGattCharacteristic firmwareRevision = deviceInfoService.getCharacteristic(BLEService.FIRMWARE_CHAR_UUID);
		if (firmwareRevision == null) {
			controller.logError("firmware revison charateristic not found!");
			return;
		}
		boolean status = controller.gatt.readCharacteristic(firmwareRevision);
		if (!status) {
			controller.logError("firmware revison reading is failed!");
			return;
		}
	}
	
	@Override
	public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
		// Every notified value goes to DataResolver, whichever characteristic sent it.
		DataResolver.resolve(characteristic.getValue());
	}

	@Override
	public void onCharacteristicRead(BluetoothGattCharacteristic characteristic, int status) {

	}

	@Override
	public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic,	int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			characteristic.getValue();
		}
	}
}
