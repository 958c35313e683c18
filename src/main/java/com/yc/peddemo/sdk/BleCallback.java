/*
 * Listener that the SDK calls with characteristic changes and reads, RSSI readings and write
 * status codes, but only when SdkConfig.callbackEnabled is set.
 */
package com.yc.peddemo.sdk;

import android.bluetooth.BluetoothGattCharacteristic;

public interface BleCallback {

	public abstract void onCharacteristicChanged(
			BluetoothGattCharacteristic characteristic);

	public abstract void onCharacteristicRead(BluetoothGattCharacteristic characteristic);

	public abstract void onRssiRead(int rssi);

	public abstract void onWriteResult(int result); 
}
