// Stand-in for the bracelet vendor SDK's day keys, written from the app's callers (HomeFragment,
// HomeFragment2): the "yyyyMMdd" keys under which DataQuery keeps each day.
package com.yc.peddemo.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateKeys {
	private DateKeys() {
	}

	/** The key of today plus dayOffset days; -1 is yesterday. */
	public static String getDayKey(int dayOffset) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime());
	}
}
