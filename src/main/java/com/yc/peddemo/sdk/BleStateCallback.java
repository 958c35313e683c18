/*
 * Single method for devices seen by a scan.
 */
package com.yc.peddemo.sdk;

import android.bluetooth.BluetoothDevice;

/**
 * Scan results from BleManager.startScan: each device seen, with its signal strength.
 */
public interface BleStateCallback {

	public abstract void onDeviceFound(BluetoothDevice device, int rssi);
}
