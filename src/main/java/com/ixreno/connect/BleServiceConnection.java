/*
 * Completes BleServiceClient's binding by taking the BLEService from the binder into the client
 * and publishing it in BleManager if none is registered yet. On disconnect it clears both
 * references.
 */
package com.ixreno.connect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ixreno.base.BleBinder;
import com.ixreno.base.BleManager;

class BleServiceConnection implements ServiceConnection {
	final BleServiceClient client;

	BleServiceConnection(BleServiceClient client) {
		this.client = client;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {//ComponentName组件名字
		// The cast requires that BLEService returns a BleBinder from its bind.
		this.client.service = ((BleBinder) binder).getService();
		if ((this.client.service != null)
				&& (BleManager.getInstance().service == null)) {
			BleManager.getInstance().service = this.client.service;
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		this.client.service = null;
		BleManager.getInstance().service = null;
	}
}
