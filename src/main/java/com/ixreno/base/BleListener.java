/*
 * Callback contract for Bluetooth state changes, received data and activity-data results.
 */
package com.ixreno.base;

import com.ixreno.data.BleData;

public interface BleListener {
	void onStateChanged(int state);
	void onDataReceived(BleData data);
	void onActivityDataResult(int result);
}
