/*
 * Client-side facade that starts and binds BLEService, then forwards scan and connect requests to
 * the service's controller. The service field is filled asynchronously by BleServiceConnection
 * once binding completes. Each request therefore checks it first and shows a toast instead of
 * acting while it is null. The context and callbacks are stored in the BleManager singleton, where
 * the GATT callback classes read them.
 */
package com.ixreno.connect;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.widget.Toast;

import com.ixreno.base.BLEService;
import com.ixreno.base.BleManager;
import com.ixreno.callback.ScanCallback;

public class BleServiceClient {
	private Context context;
	BLEService service = null;
	private BluetoothAdapter bluetoothAdapter = null;
	private ServiceConnection connection = new BleServiceConnection(this);

	public BleServiceClient(Context context) {
		this.context = context;
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Stored globally so the GATT callbacks can show toasts without a reference to this
		// client.
		BleManager.getInstance().context = context;
		// Binding starts immediately, but requests made before onServiceConnected fires are
		// refused.
		bind();
	}

	public boolean isBound() {
		return service != null;
	}

	public void bind() {
		// Starting the service as well as binding it keeps the service running after unbind.
		context.startService(new Intent(context, BLEService.class));
		Intent i = new Intent(context, BLEService.class);
		context.bindService(i, connection, Context.BIND_AUTO_CREATE);
	}

	public void unbind() {
		// unbindService is skipped until binding has delivered a service.
		if (service != null) {
			context.unbindService(connection);
		}
	}

	public void startScan(ScanCallback scanCallback) {
		if (scanCallback == null) {
			Toast.makeText(context, "回调接口不能为空!", Toast.LENGTH_SHORT).show();
		} else if (service == null) {
			Toast.makeText(context, "蓝牙服务器已经停止!", Toast.LENGTH_SHORT).show();
		} else {
			// The callback is stored before scanning starts so that the first scan result can find
			// it.
			BleManager.getInstance().scanCallback = scanCallback;
			service.controller.setScanning(true);
		}
	}

	public void stopScan() {
		if (service == null) {
			Toast.makeText(context, "蓝牙服务器已经停止!", Toast.LENGTH_SHORT).show();
		} else {
			service.controller.setScanning(false);
		}
	}

	public void connect(String address) {
		if (canConnect()) {
			// The work runs on a new thread, which first waits one second.
			new ConnectThread(this, address).start();
		}
	}


	private boolean canConnect() {
		boolean connect = false;
		if (BleManager.getInstance().connectionCallback == null) {
			Toast.makeText(context, "回调接口不能为空!", Toast.LENGTH_SHORT).show();
		} else if (service == null || service.controller == null) {
			Toast.makeText(context, "蓝牙服务器已经停止!", Toast.LENGTH_SHORT).show();
		} else if (BleManager.connectedDevice == null) {
			BleManager.connected = false;
			Toast.makeText(context, "蓝牙设备未连接!", Toast.LENGTH_SHORT).show();
		} else {
			connect = true;
		}
		return connect;
	}
}
