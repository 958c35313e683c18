// Stand-in for the bracelet vendor SDK's BraceletSdk, written from the app's callers (HomeFragment,
// HomeFragment2 and their handlers, SettingBraceletActivity). It writes the SDK's commands to the
// connected bracelet through BluetoothLeService; the bracelet answers with notifications, which
// BluetoothLeService hands to DataQuery (records) or broadcasts (battery). Without a connected
// bracelet a command is dropped.
//
// Commands (big-endian): 0xA0 year(2) month day hour minute second  -- the phone is connected;
//                                                                      sets the bracelet's clock
//                        0xA1                                        -- report the battery level
//                        0xB2 year(2) month day / 0xB3 ...           -- send the step / sleep
//                                                                      records from that day on
package com.yc.peddemo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.peddemo.common.AppConfig;

import java.nio.ByteBuffer;
import java.util.Calendar;

public class BraceletSdk {
	private final Context context;
	private final SharedPreferences prefs;

	public BraceletSdk(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void notifyConnected() {
		Calendar now = Calendar.getInstance();
		send(ByteBuffer.allocate(8).put((byte) 0xA0).putShort((short) now.get(Calendar.YEAR))
				.put((byte) (now.get(Calendar.MONTH) + 1)).put((byte) now.get(Calendar.DAY_OF_MONTH))
				.put((byte) now.get(Calendar.HOUR_OF_DAY)).put((byte) now.get(Calendar.MINUTE))
				.put((byte) now.get(Calendar.SECOND)).array());
	}

	/** Steps are asked for from the last day already synced, which may have grown since. */
	public void startSync() {
		send(dayCommand(DataQuery.STEPS, prefs.getString("b2fd_calendar_sp", "20100101")));
	}

	public void syncSleepData() {
		send(dayCommand(DataQuery.SLEEP, prefs.getString("b3fd_calendar_sp", "20100101")));
	}

	public void requestBattery() {
		send(new byte[] { (byte) DataQuery.BATTERY });
	}

	private static byte[] dayCommand(int kind, String day) {
		return ByteBuffer.allocate(5).put((byte) kind).putShort(Short.parseShort(day.substring(0, 4)))
				.put(Byte.parseByte(day.substring(4, 6))).put(Byte.parseByte(day.substring(6, 8))).array();
	}

	private boolean send(byte[] command) {
		BluetoothLeService service = BleManager.getInstance(context).getBluetoothLeService();
		return service != null && service.writeCommand(command);
	}
}
