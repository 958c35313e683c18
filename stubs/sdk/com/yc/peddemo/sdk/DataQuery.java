// Stand-in for the bracelet vendor SDK's DataQuery, written from the app's callers (HomeFragment,
// HomeFragment2) and the SDK's own BluetoothLeService. It keeps the records that the GATT callback
// hands on (save) and answers the app's day-step and sleep queries from them.
//
// Records, as the bracelet notifies them (big-endian):
//   steps  (17 bytes): 0xB2, year(2), month, day, steps(4), kilocalories(2), metres(4), minutes(2)
//   sleep  (13 bytes): 0xB3, year(2), month, day, total(2), deep(2), light(2), awake(2) -- minutes
//                      of the night that ends on that day
// A later record of the same day replaces the earlier one.
package com.yc.peddemo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.data.model.DayStepData;
import com.yc.data.model.SleepSummary;
import com.yc.peddemo.common.AppConfig;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class DataQuery {
	/** Kinds of frame, the first byte of each: day steps, sleep, battery report. */
	public static final int STEPS = 0xB2;
	public static final int SLEEP = 0xB3;
	public static final int BATTERY = 0xA1;

	private static final String STORE_NAME = "yc_peddemo_data";

	private final SharedPreferences store;
	private final SharedPreferences prefs;

	public DataQuery(Context context) {
		store = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
		prefs = context.getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Keeps a steps or sleep record and moves that kind's sync calendar on to its day. Returns the
	 * record's day ("yyyyMMdd"), or null when the frame is no such record.
	 */
	public String save(byte[] frame) {
		if (frame == null || frame.length == 0) {
			return null;
		}
		ByteBuffer in = ByteBuffer.wrap(frame);
		int kind = in.get() & 0xFF;
		if (kind == STEPS && frame.length >= 17) {
			String day = readDay(in);
			return keep(kind, day, in.getInt() + "," + (in.getShort() & 0xFFFF) + "," + in.getInt() + ","
					+ (in.getShort() & 0xFFFF), "b2fd_calendar_sp");
		}
		if (kind == SLEEP && frame.length >= 13) {
			String day = readDay(in);
			return keep(kind, day, (in.getShort() & 0xFFFF) + "," + (in.getShort() & 0xFFFF) + ","
					+ (in.getShort() & 0xFFFF) + "," + (in.getShort() & 0xFFFF), "b3fd_calendar_sp");
		}
		return null;
	}

	private String keep(int kind, String day, String value, String calendarKey) {
		store.edit().putString(key(kind, day), value).commit();
		if (day.compareTo(prefs.getString(calendarKey, "20100101")) > 0) {
			prefs.edit().putString(calendarKey, day).commit();
		}
		return day;
	}

	/**
	 * The day's totals, or null when the bracelet sent nothing for that day; today's, which a
	 * counting bracelet always has, are 0 until it sends them.
	 */
	public DayStepData queryDaySteps(String day) {
		String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
		String value = store.getString(key(STEPS, day), day.equals(today) ? "0,0,0,0" : null);
		if (value == null) {
			return null;
		}
		int[] v = split(value);
		return new DayStepData(day, v[0], v[1], v[2], v[3]);
	}

	/**
	 * The nights that end after begin and up to end, summed; null when there is none. With
	 * consecutive days, e.g. ("20240101", "20240102"), that is the night ending on 2 January.
	 */
	public SleepSummary querySleep(String begin, String end) {
		int[] sum = new int[4];
		boolean found = false;
		String prefix = key(SLEEP, "");
		for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
			String name = entry.getKey();
			if (!name.startsWith(prefix)) {
				continue;
			}
			String day = name.substring(prefix.length());
			if (day.compareTo(begin) > 0 && day.compareTo(end) <= 0) {
				int[] v = split((String) entry.getValue());
				for (int i = 0; i < 4; i++) {
					sum[i] += v[i];
				}
				found = true;
			}
		}
		return found ? new SleepSummary(sum[0], sum[1], sum[2], sum[3]) : null;
	}

	private static String key(int kind, String day) {
		return Integer.toHexString(kind).toUpperCase(Locale.US) + "_" + day;
	}

	private static String readDay(ByteBuffer in) {
		int year = in.getShort() & 0xFFFF;
		int month = in.get() & 0xFF;
		int day = in.get() & 0xFF;
		return String.format(Locale.US, "%04d%02d%02d", year, month, day);
	}

	private static int[] split(String value) {
		String[] parts = value.split(",");
		int[] v = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			v[i] = Integer.parseInt(parts[i]);
		}
		return v;
	}
}
