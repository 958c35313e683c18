/*
 * Owns the two broadcast receivers and acts as all three SDK callbacks itself, so every bracelet
 * event ends up as a what code on one Handler. Connecting starts the sequence: it posts the
 * connect and sync messages and asks the bracelet for its battery level, which comes back as a
 * broadcast to BleBroadcastReceiver. Day records are debounced so that a whole sync produces one
 * message.
 */
package com.melvetro.gohealth.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.os.Handler;

import com.melvetro.gohealth.utils.LogUtils;
import com.yc.peddemo.sdk.BleCallback;
import com.yc.peddemo.sdk.BleConstants;
import com.yc.peddemo.sdk.BraceletSdk;
import com.yc.peddemo.sdk.DataCallback;
import com.yc.peddemo.sdk.DataQuery;
import com.yc.peddemo.sdk.StatusCallback;

/**
 * 把手环SDK的连接、数据、电量和解绑事件转成首页handler的消息：
 * 18 连接断开，19 已连接，110 两秒后开始同步步数，20 步数已收到(显示并上传，随后同步睡眠)，
 * 123 睡眠已收到(上传)，30 电量低，301 解除绑定。
 * SDK的回调在蓝牙线程上调用，这里只发消息。
 */
public class BluetoothReceivers implements DataCallback, StatusCallback, BleCallback {
	static final String TAG = "BluetoothReceivers";
	/** 一次同步会逐天收到多条记录，记录停止到达这么久后才通知一次 */
	static final long RECORDS_SETTLE_MS = 1000;
	static final int LOW_BATTERY_PERCENT = 20;

	/**
	 * Shared with both receivers, which post to it directly.
	 */
	final Handler handler;
	/**
	 * Kept so onStateChanged can request the battery level right after connecting.
	 */
	final BraceletSdk sdk;
	private final BroadcastReceiver bleReceiver;
	private final BroadcastReceiver appReceiver;

	public BluetoothReceivers(Handler handler, BraceletSdk sdk) {
		this.handler = handler;
		this.sdk = sdk;
		bleReceiver = new BleBroadcastReceiver(this);
		appReceiver = new UnbindReceiver(this);
	}

	/** 注册到 AppConfig.ACTION_BLE：手环电量 */
	public BroadcastReceiver getBleReceiver() {
		return bleReceiver;
	}

	/** 注册到 Constants.broadcastAction：设置页解除绑定 */
	public BroadcastReceiver getAppReceiver() {
		return appReceiver;
	}

	public DataCallback getDataCallback() {
		return this;
	}

	public StatusCallback getStatusCallback() {
		return this;
	}

	public BleCallback getServiceCallback() {
		return this;
	}

	@Override
	public void onStateChanged(int state) {
		if (state == BleConstants.CONNECTED) {
			handler.sendEmptyMessage(19);
			// Queued right after 19, so the handler handles connected before the sync message.
			handler.sendEmptyMessage(110);
			sdk.requestBattery();
		} else if (state == BleConstants.DISCONNECTED) {
			handler.sendEmptyMessage(18);
		}
	}

	@Override
	public void onDataReceived(int type, String day) {
		// Record types other than sleep and steps map to 0 and are ignored.
		int what = type == DataQuery.SLEEP ? 123 : type == DataQuery.STEPS ? 20 : 0;
		if (what != 0) {
			// Removing the pending message restarts the wait. With records arriving at 0, 300 and
			// 700 ms, only one message 20 is delivered, at about 1700 ms.
			handler.removeMessages(what);
			handler.sendEmptyMessageDelayed(what, RECORDS_SETTLE_MS);
		}
	}

	@Override
	public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
		LogUtils.d(TAG, "changed " + characteristic.getUuid());
	}

	@Override
	public void onCharacteristicRead(BluetoothGattCharacteristic characteristic) {
		LogUtils.d(TAG, "read " + characteristic.getUuid());
	}

	@Override
	public void onRssiRead(int rssi) {
		LogUtils.d(TAG, "rssi " + rssi);
	}

	@Override
	public void onWriteResult(int result) {
		// A status of 0 counts as success and is not logged.
		if (result != 0) {
			LogUtils.e(TAG, "write to bracelet failed, status " + result);
		}
	}
}
