/*
 * Posts message 30 to the shared handler when a bracelet broadcast reports a battery level from 0
 * up to, but not including, LOW_BATTERY_PERCENT.
 */
package com.melvetro.gohealth.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 手环电量广播：电量低时提示充电
class BleBroadcastReceiver extends BroadcastReceiver {
	final BluetoothReceivers receivers;

	BleBroadcastReceiver(BluetoothReceivers receivers) {
		this.receivers = receivers;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The default of -1 makes a missing extra fail the check; a level of 15 posts the message,
		// 20 does not.
		int battery = intent.getIntExtra("get_ble_battery", -1);
		if (battery >= 0 && battery < BluetoothReceivers.LOW_BATTERY_PERCENT) {
			receivers.handler.sendEmptyMessage(30);
		}
	}
}
