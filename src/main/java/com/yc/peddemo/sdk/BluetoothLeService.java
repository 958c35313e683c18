/*
 * Runs the bracelet link as a bound service. onCreate sets up the handler, callback, preferences,
 * connector and DataQuery before any client can bind. connect checks the address and schedules a
 * ConnectRunnable on the main thread. Once services are known, setupServices switches on
 * notifications. Each notified value then passes through handleCharacteristicData. Unbinding the
 * last client closes the link.
 */
package com.yc.peddemo.sdk;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.yc.peddemo.common.AppConfig;
import com.yc.peddemo.common.SdkConfig;
import com.yc.peddemo.common.UuidConfig;

import java.util.List;

/**
 * Holds the bracelet's GATT link. BleManager binds it (LocalBinder) and connects through it;
 * LeGattCallback keeps connected, the saved "ble_connected" flag and bluetoothGatt in step with the
 * link. What the bracelet notifies goes to DataQuery (records, then the DataCallbacks) or out as
 * the battery broadcast; commands go out through connector.
 */
public class BluetoothLeService extends Service {
	private static final String TAG = "BluetoothLeService";
	/** Lets a previous link finish closing before the next connect. */
	private static final long CONNECT_DELAY_MS = 500;

	/**
	 * Static, so the link opened by one service instance is visible to any later instance;
	 * clearConnection sets it back to null.
	 */
	static BluetoothGatt bluetoothGatt;

	Context context;
	BluetoothGattCallback gattCallback;
	boolean connected;
	Handler handler;
	Handler uiHandler;
	CallbackRegistry stateNotifier;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	GattConnector connector;
	BleCallback bleCallback;
	private DataQuery dataQuery;
	private final IBinder binder = new LocalBinder(this);

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		// Built on the main looper, so the delayed connect runs on the UI thread.
		handler = new Handler(Looper.getMainLooper());
		gattCallback = new LeGattCallback(this);
		stateNotifier = CallbackRegistry.getInstance(this);
		prefs = getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE);
		// One editor is kept for the service's whole life, and close reuses it.
		editor = prefs.edit();
		connector = new GattConnector();
		dataQuery = new DataQuery(this);
		// A new service has no callback yet, whatever an earlier one was given.
		setCallback(null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Called once every client has unbound: it closes the GATT link and clears the saved flag.
		close();
		return super.onUnbind(intent);
	}

	/**
	 * GATT events reach the callback only while one is set.
	 */
	public void setCallback(BleCallback callback) {
		bleCallback = callback;
		SdkConfig.callbackEnabled = callback != null;
	}

	/**
	 * The handler gets the signal-strength reports (message 10) that tick asks for.
	 */
	public void setHandler(Handler handler) {
		uiHandler = handler;
	}

	/**
	 * Heartbeat: reads the signal strength of a live link.
	 */
	public void tick() {
		// Copied once, because clearConnection can null the static field between the check and the
		// call.
		BluetoothGatt gatt = bluetoothGatt;
		if (connected && gatt != null) {
			// The result arrives later in the GATT callback, not here.
			gatt.readRemoteRssi();
		}
	}

	public boolean connect(String address) {
		BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
		// checkBluetoothAddress accepts only the upper-case, colon-separated form such as
		// 00:11:22:AA:BB:CC; a null or lower-case address returns false.
		if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
			Log.w(TAG, "connect: no adapter or bad address " + address);
			return false;
		}
		BluetoothDevice device = adapter.getRemoteDevice(address);
		// true only means the attempt is scheduled; the actual link state comes later through the
		// GATT callback.
		handler.postDelayed(new ConnectRunnable(this, device), CONNECT_DELAY_MS);
		return true;
	}

	public void disconnect() {
		if (bluetoothGatt != null) {
			// Leaves the gatt object open; only close releases it.
			bluetoothGatt.disconnect();
		}
	}

	/**
	 * A closed link sends no more events, so the saved flag is cleared here.
	 */
	public void close() {
		if (bluetoothGatt != null) {
			bluetoothGatt.close();
		}
		// Runs even with no gatt, so connected, the static field and the connector never refer to
		// a closed link.
		clearConnection();
		// editor is set in onCreate; this check covers a call made before that.
		if (editor != null) {
			editor.putBoolean("ble_connected", false);
			editor.commit();
		}
	}

	void clearConnection() {
		connected = false;
		bluetoothGatt = null;
		connector.setBluetoothGatt(null);
	}

	/**
	 * Writes one command to the bracelet; false without a ready link.
	 */
	public boolean writeCommand(byte[] command) {
		// Short-circuits, so connector.write is never reached while disconnected.
		return connected && connector.write(command);
	}

	/**
	 * A battery report goes out as the SDK broadcast with "get_ble_battery"; a step or sleep record
	 * is kept by DataQuery and then announced to the DataCallbacks.
	 */
	static void handleCharacteristicData(BluetoothLeService service, StringBuilder hex, byte[] value) {
		Log.d(TAG, "data " + hex);
		// A value needs a type byte and at least one more byte; anything shorter is ignored.
		if (value == null || value.length < 2) {
			return;
		}
		// The first byte, read unsigned, selects the kind of record.
		int type = value[0] & 0xFF;
		if (type == DataQuery.BATTERY) {
			Intent intent = new Intent(AppConfig.ACTION_BLE);
			// The second byte, read unsigned, so the level ranges from 0 to 255.
			intent.putExtra("get_ble_battery", value[1] & 0xFF);
			service.sendBroadcast(intent);
			return;
		}
		// When save returns null, no DataCallback is told anything.
		String day = service.dataQuery.save(value);
		if (day != null) {
			service.stateNotifier.notifyData(type, day);
		}
	}

	/**
	 * Switches on notifications of the bracelet's data characteristic, wherever it sits.
	 */
	static void setupServices(BluetoothLeService service, List<BluetoothGattService> services, BluetoothGatt gatt) {
		for (BluetoothGattService gattService : services) {
			// Services lacking the characteristic are skipped; each service that has it is set up.
			BluetoothGattCharacteristic characteristic = gattService
					.getCharacteristic(UuidConfig.CALLBACK_CHARACTERISTIC_UUID);
			if (characteristic == null) {
				continue;
			}
			// This only enables local delivery; writing the client configuration descriptor is
			// what asks the bracelet to send notifications.
			gatt.setCharacteristicNotification(characteristic, true);
			BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UuidConfig.CLIENT_CONFIG_UUID);
			if (descriptor != null) {
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				// The write completes asynchronously, and its outcome goes to the GATT callback
				// rather than returning here.
				gatt.writeDescriptor(descriptor);
			}
		}
	}
}
