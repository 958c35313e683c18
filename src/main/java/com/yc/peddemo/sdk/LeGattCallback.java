/*
 * Receives GATT events for the service and turns them into shared state, preference writes,
 * broadcasts and listener calls. A successful connect starts service discovery and posts a
 * 4-second disconnect guard. Discovery success sets service.connected, stores the gatt statically,
 * starts the connector and sets up services. Discovery failure, a disconnect or any failed state
 * change clears the connection, notifies DISCONNECTED and closes the gatt. Notifications from one
 * fixed characteristic are passed as hex text and raw bytes to handleCharacteristicData. Reads,
 * writes and RSSI values go to bleCallback when SdkConfig.callbackEnabled is set.
 */
package com.yc.peddemo.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.yc.peddemo.common.SdkConfig;
import com.yc.peddemo.common.UuidConfig;

import java.util.UUID;

class LeGattCallback extends BluetoothGattCallback {
	final BluetoothLeService service;

	LeGattCallback(BluetoothLeService bluetoothLeService) {
		service = bluetoothLeService;
	}

	// 数据通信的回调
	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		// Only the callback characteristic reaches the listener. The UUID check below is separate,
		// so a characteristic can take either path, both or neither.
		if (characteristic.getUuid().equals(UuidConfig.CALLBACK_CHARACTERISTIC_UUID)) {

			if (SdkConfig.callbackEnabled) {
				service.bleCallback.onCharacteristicChanged(characteristic);
			}

		}

		final byte[] value = characteristic.getValue();
		StringBuilder stringBuilder = null;
		// Each byte becomes two uppercase hex digits with no separator, so the bytes 0x0A, 0xFF
		// give "0AFF". A null or empty value leaves stringBuilder null, and that null is passed on
		// unchanged.
		if (value != null && value.length > 0) {
			stringBuilder = new StringBuilder(value.length);
			for (byte byteChar : value)
				stringBuilder.append(String.format("%02X", byteChar));
		}

		if (characteristic.getUuid().equals(
				UUID.fromString("000033f2-0000-1000-8000-00805f9b34fb"))) {

			BluetoothLeService.handleCharacteristicData(service,
					stringBuilder, value);
		}
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
		final byte[] data = characteristic.getValue();
		StringBuilder stringBuilder = null;
		if (data != null && data.length > 0) {
			stringBuilder = new StringBuilder(data.length);
			// Unlike onCharacteristicChanged, this format adds a space after each byte, so 0x0A,
			// 0xFF gives "0A FF ".
			for (byte byteChar : data)
				stringBuilder.append(String.format("%02X ", byteChar));
		}
		Log.w("ellison1", "------------->onCharacteristicRead : "
				+ String.valueOf(stringBuilder));
		// The value is logged whatever the status, but the listener only hears about successful
		// reads.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			if (SdkConfig.callbackEnabled) {
				service.bleCallback.onCharacteristicRead(characteristic);

			}
		}
	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
		if (SdkConfig.callbackEnabled) {
			service.bleCallback.onWriteResult(status);
		}
		super.onCharacteristicWrite(gatt, characteristic, status);
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status,
			int newState) {
		Log.i("BluetoothLeService",
				"----------->onConnectionStateChange status: " + status
						+ ",newState=" + newState);

		// Every state change clears connected. The DisconnectRunnable posted on connect therefore
		// drops the link unless onServicesDiscovered sets it to true within 4000 ms.
		service.connected = false;

		if (status == BluetoothGatt.GATT_SUCCESS) {

			if (newState == BluetoothProfile.STATE_CONNECTED) {
				// Discovers services offered by a remote device
				gatt.discoverServices();

				// 4秒内未发现服务则断开连接
				service.handler.postDelayed(new DisconnectRunnable(this, gatt), 4000);

			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// Disconnected from remote device
				Log.i("BluetoothLeService", "----------->mBluetoothGatt="
						+ BluetoothLeService.bluetoothGatt);
				// The stored connection is cleared before listeners are told DISCONNECTED.
				service.clearConnection();
				service.stateNotifier.notifyState(true, BleConstants.DISCONNECTED);

				service.editor.putBoolean("ble_connected", false);
				service.editor.commit();
				gatt.close();// 释放占用的资源，再次连接的时候，需要获取返回的BluetoothGatt后重新连接
			}
		} else {
			// A non-success status is treated as a disconnect whatever newState reports.
			service.stateNotifier.notifyState(true, BleConstants.DISCONNECTED);

			service.editor.putBoolean("ble_connected", false);
			service.clearConnection();
			service.editor.commit();
			gatt.close();// 释放占用的资源，再次连接的时候，需要获取返回的BluetoothGatt后重新连接
		}
	}

	@Override
	public void onDescriptorRead(BluetoothGatt gatt,
			BluetoothGattDescriptor descriptor, int status) {
		byte[] data = descriptor.getValue();
		StringBuilder stringBuilder = null;
		if (data != null && data.length > 0) {
			stringBuilder = new StringBuilder(data.length);
			for (byte byteChar : data)
				stringBuilder.append(String.format("%02X ", byteChar));
		}
		super.onDescriptorRead(gatt, descriptor, status);
	}

	@Override
	public void onDescriptorWrite(BluetoothGatt gatt,
			BluetoothGattDescriptor descriptor, int status) {
		super.onDescriptorWrite(gatt, descriptor, status);
	}

	@Override
	public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
		if (SdkConfig.callbackEnabled) {
			service.bleCallback.onRssiRead(rssi);
		}
		Bundle bundle = new Bundle();
		// Message code 10 carries the RSSI and its status to uiHandler in a Bundle.
		Message msg = Message.obtain(service.uiHandler, 10);
		bundle.putInt("RSSI", rssi);
		bundle.putInt("RSSI_STATUS", status);
		msg.setData(bundle);
		msg.sendToTarget();
		super.onReadRemoteRssi(gatt, rssi, status);
	}

	@Override
	public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
		super.onReliableWriteCompleted(gatt, status);
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		Log.i("BluetoothLeService",
				"------------->onServicesDiscovered status: " + status);// 当服务成功后才返回0

		if (status == BluetoothGatt.GATT_SUCCESS) {
			// Setting this before the 4-second guard runs keeps the guard from disconnecting.
			service.connected = true;

			BluetoothLeService.bluetoothGatt = gatt;

			service.connector.setBluetoothGatt(BluetoothLeService.bluetoothGatt);
			service.connector.start();

			// 连接的设备与上次不同时，重置保存的同步状态
			String lastAddress = service.prefs.getString("last_connect_device_address", "0");
			String address = gatt.getDevice().getAddress();
			// The default "0" never equals a real address, so the first device ever connected also
			// takes this reset branch.
			if (!lastAddress.equals(address)) {

				service.editor.putString("last_connect_device_address", address);

				// These edits are not saved here; the commit after setup writes them together with
				// ble_connected.
				service.editor.putLong("last_access_server_time", 0L);
				service.editor.putString("b2fd_calendar_sp", "20100101");
				service.editor.putString("b3fd_calendar_sp", "20100101");
				service.editor.putString("last_rate_calendar_sp", "20100101");

			}

			// Services are set up only after the connector has been given this gatt and started.
			BluetoothLeService.setupServices(service, gatt.getServices(), gatt);

			service.sendBroadcast(new Intent("send_device_info_action"));
			service.stateNotifier.notifyState(true, BleConstants.CONNECTED);
			service.editor.putBoolean("ble_connected", true);
			service.editor.commit();
		} else {
			// Failed discovery is handled like a disconnect, but no ble_connected flag is written.
			service.clearConnection();
			service.stateNotifier.notifyState(true, BleConstants.DISCONNECTED);

			gatt.close();
		}
	}
}
