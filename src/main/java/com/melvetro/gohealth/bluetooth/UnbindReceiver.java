/*
 * Turns any broadcast it receives into message 301 on the BluetoothReceivers handler without
 * looking at the intent.
 */
package com.melvetro.gohealth.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 设置页发出的解除绑定广播
class UnbindReceiver extends BroadcastReceiver {
	final BluetoothReceivers receivers;

	UnbindReceiver(BluetoothReceivers receivers) {
		this.receivers = receivers;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		receivers.handler.sendEmptyMessage(301);
	}
}
