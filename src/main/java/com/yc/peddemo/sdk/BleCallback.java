package com.yc.peddemo.sdk;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Methods are called only while SdkConfig.callbackEnabled is true.
 */
public interface BleCallback {

	public abstract void onCharacteristicChanged(
			BluetoothGattCharacteristic param1);

	public abstract void onCharacteristicRead(BluetoothGattCharacteristic param);

	public abstract void onRssiRead(int paramInt);

	public abstract void onWriteResult(int result); 
}
