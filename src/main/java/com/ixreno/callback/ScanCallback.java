package com.ixreno.callback;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙扫描回调接口。
 */
public interface ScanCallback {

	/**
	 * 发现可连接的蓝牙设备。
	 * 
	 * @param device
	 *            设备对象。
	 * @param rssi
	 *            信号强度。
	 */
	void onDeviceFound(BluetoothDevice device, int rssi);
	
	/**
	 * 提示正在广播的蓝牙设备
	 * 
	 * @param msg
	 *            提示信息。
	 */
	void onBroadcastDevice(String msg);
}
