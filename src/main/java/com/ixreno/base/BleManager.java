/*
 * Process-wide holder shared by the scan, connection and GATT callback classes. A lazily created
 * singleton carries the callbacks, context and bound service, while static fields track the
 * currently connected device.
 */
package com.ixreno.base;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.ixreno.callback.ConnectionCallback;
import com.ixreno.callback.ScanCallback;

public class BleManager {
	public static BluetoothDevice connectedDevice = null;
	public static boolean connected = false;
	public BLEService service = null;
	public ConnectionCallback connectionCallback;
	public ScanCallback scanCallback;
	public Context context;
	public BleListener listener;
	private static BleManager instance = null;

	public static synchronized BleManager getInstance()
	{
		// Because the method is synchronized, first calls from several threads still create only
		// one instance.
		if (instance == null) {
			instance = new BleManager();
		}
		return instance;
	}
}
