// Stand-in for the bracelet vendor SDK's SdkConfig, written from the app's callers
// (com.yc.peddemo.sdk.LeGattCallback): GATT events reach the app's BleCallback only while this
// is set; BluetoothLeService.setCallback sets it when a callback is given.
package com.yc.peddemo.common;

public class SdkConfig {
	public static volatile boolean callbackEnabled = false;

	private SdkConfig() {
	}
}
