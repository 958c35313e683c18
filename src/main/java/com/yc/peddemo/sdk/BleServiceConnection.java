/*
 * Passes the bound service to BleManager, and null when the binding is lost.
 */
package com.yc.peddemo.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Gives BleManager the BluetoothLeService it binds, through the service's LocalBinder.
 */
class BleServiceConnection implements ServiceConnection {
	final BleManager manager;

	BleServiceConnection(BleManager bleManager) {
		manager = bleManager;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// Any binder other than the service's LocalBinder is ignored, which leaves the manager
		// without a service.
		if (binder instanceof LocalBinder) {
			manager.onServiceBound(((LocalBinder) binder).getService());
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		manager.onServiceBound(null);
	}
}
