// Stand-in for Samsung's BLE SDK BluetoothGatt proxy, written from the app's callers
// (com.ixreno.base SamsungBleController, SamsungGattCallback, GattServiceListener, BLEService).
// It hands each call on to Android's own BLE classes (BluetoothAdapter scans, one
// android.bluetooth.BluetoothGatt per device) and reports their events to the registered callback.
package com.samsung.android.sdk.bt.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BluetoothGatt implements BluetoothProfile {
	final Context context;
	private final BluetoothManager manager;
	private final BluetoothAdapter adapter;
	private final Map<String, android.bluetooth.BluetoothGatt> connections = new HashMap<String, android.bluetooth.BluetoothGatt>();
	private final BluetoothAdapter.LeScanCallback scanCallback = new SamsungScanCallback(this);
	BluetoothGattCallback callback;

	BluetoothGatt(Context context) {
		this.context = context;
		manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		adapter = manager == null ? BluetoothAdapter.getDefaultAdapter() : manager.getAdapter();
	}

	public boolean registerApp(BluetoothGattCallback callback) {
		this.callback = callback;
		return callback != null;
	}

	public void unregisterApp() {
		callback = null;
	}

	public boolean startScan() {
		return adapter != null && adapter.startLeScan(scanCallback);
	}

	public void stopScan() {
		if (adapter != null) {
			adapter.stopLeScan(scanCallback);
		}
	}

	/**
	 * Connects first when the device has no link yet; discovery then starts once it is connected.
	 */
	public boolean discoverServices(BluetoothDevice device) {
		android.bluetooth.BluetoothGatt gatt = connections.get(device.getAddress());
		if (gatt == null) {
			gatt = device.connectGatt(context, false, new PlatformGattCallback(this, true));
			if (gatt == null) {
				return false;
			}
			connections.put(device.getAddress(), gatt);
			return true;
		}
		return gatt.discoverServices();
	}

	public BluetoothGattService getService(BluetoothDevice device, UUID uuid) {
		android.bluetooth.BluetoothGatt gatt = connections.get(device.getAddress());
		android.bluetooth.BluetoothGattService service = gatt == null ? null : gatt.getService(uuid);
		return service == null ? null : new BluetoothGattService(gatt, service);
	}

	public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
		return characteristic.gatt.readCharacteristic(characteristic.characteristic);
	}

	public void cancelConnection(BluetoothDevice device) {
		android.bluetooth.BluetoothGatt gatt = connections.remove(device.getAddress());
		if (gatt != null) {
			gatt.disconnect();
			gatt.close();
		}
	}

	/** Android keeps removeBond hidden; where it cannot be reached the bond stays. */
	public void removeBond(BluetoothDevice device) {
		try {
			device.getClass().getMethod("removeBond").invoke(device);
		} catch (Exception e) {
			// hidden API not reachable
		}
	}

	@Override
	public List<BluetoothDevice> getConnectedDevices() {
		return manager == null ? new ArrayList<BluetoothDevice>() : manager.getConnectedDevices(BluetoothProfile.GATT);
	}

	@Override
	public List<BluetoothDevice> getDevicesMatchingConnectionStates(int[] states) {
		return manager == null ? new ArrayList<BluetoothDevice>()
				: manager.getDevicesMatchingConnectionStates(BluetoothProfile.GATT, states);
	}

	/** Hidden members of Android's BluetoothProfile on newer platforms; this proxy binds nothing. */
	public BluetoothAdapter getAdapter() {
		return adapter;
	}

	public void onServiceConnected(IBinder service) {
	}

	public void onServiceDisconnected() {
	}

	@Override
	public int getConnectionState(BluetoothDevice device) {
		return manager == null ? BluetoothProfile.STATE_DISCONNECTED
				: manager.getConnectionState(device, BluetoothProfile.GATT);
	}
}
