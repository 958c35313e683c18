/*
 * Keeps one manager tied to the application context, looking up the adapter once at construction.
 * The service becomes known only when BleServiceConnection calls onServiceBound. Until then,
 * connect stores the address and asks for a bind, and onServiceBound runs that connect. unbind
 * drops both the binding and the service, and a later getInstance or connect binds again.
 */
package com.yc.peddemo.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * One per application. Scans through the Bluetooth adapter and reports each device to the
 * BleStateCallback; connects through BluetoothLeService, which it binds when first asked for and
 * again after unbind. A connect asked for before the service is bound runs once it is.
 */
public class BleManager {
	private static BleManager instance;

	final Context context;
	private final BluetoothAdapter adapter;
	private final ServiceConnection connection = new BleServiceConnection(this);
	/**
	 * One callback object for the life of the manager, so stopScan passes the same instance that
	 * startScan registered.
	 */
	private final BluetoothAdapter.LeScanCallback scanCallback = new LeScanResultCallback(this);
	BleStateCallback callback;
	private BluetoothLeService service;
	private boolean bound;
	/**
	 * Only the latest address is kept: a second connect before binding replaces the first.
	 */
	private String pendingAddress;

	private BleManager(Context context) {
		this.context = context;
		BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		// Falls back to the default adapter when the system service is missing. Both are null on
		// hardware without Bluetooth.
		adapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
	}

	public static synchronized BleManager getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// A different application context replaces the instance with a new one.
		if (instance == null || instance.context != app) {
			instance = new BleManager(app);
		}
		// Runs on every call but does nothing once bound.
		instance.bind();
		return instance;
	}

	private void bind() {
		if (!bound) {
			// bound takes bindService's result, so a bind that could not start is tried again on
			// the next call.
			bound = context.bindService(new Intent(context, BluetoothLeService.class), connection,
					Context.BIND_AUTO_CREATE);
		}
	}

	void onServiceBound(BluetoothLeService bluetoothLeService) {
		service = bluetoothLeService;
		// null arrives when the service disconnects; any pending address then waits for the next
		// binding.
		if (service != null && pendingAddress != null) {
			service.connect(pendingAddress);
			pendingAddress = null;
		}
	}

	public void setCallback(BleStateCallback bleStateCallback) {
		callback = bleStateCallback;
	}

	/**
	 * True when the device has a Bluetooth adapter at all.
	 */
	public boolean isSupported() {
		return adapter != null;
	}

	public boolean isEnabled() {
		return adapter != null && adapter.isEnabled();
	}

	public void startScan() {
		// Does nothing, and reports nothing, while Bluetooth is off or absent.
		if (isEnabled()) {
			adapter.startLeScan(scanCallback);
		}
	}

	public void stopScan() {
		if (adapter != null) {
			adapter.stopLeScan(scanCallback);
		}
	}

	/**
	 * Null until the service is bound.
	 */
	public BluetoothLeService getBluetoothLeService() {
		return service;
	}

	public void connect(String address) {
		if (service != null) {
			service.connect(address);
		} else {
			pendingAddress = address;
			bind();
		}
	}

	public void disconnect() {
		// Cleared first so a connect still waiting for the service does not run later.
		pendingAddress = null;
		if (service != null) {
			service.disconnect();
		}
	}

	public void close() {
		if (service != null) {
			service.close();
		}
	}

	public void unbind() {
		if (bound) {
			context.unbindService(connection);
			bound = false;
		}
		// Cleared even when not bound, because unbindService does not lead to
		// onServiceDisconnected.
		service = null;
	}
}
