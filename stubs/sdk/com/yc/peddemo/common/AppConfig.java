// Stand-in for the bracelet vendor SDK's common AppConfig, written from the app's callers
// (HomeFragment, HomeFragment2): the SDK's preference file and its broadcast action.
package com.yc.peddemo.common;

public class AppConfig {
	/** SharedPreferences of the SDK: "ble_connected", the last device and the sync calendars. */
	public static final String PREFS_NAME = "yc_peddemo_prefs";
	/** Broadcast of the bracelet's reports; a battery report carries "get_ble_battery" (percent). */
	public static final String ACTION_BLE = "com.yc.peddemo.ACTION_BLE";

	private AppConfig() {
	}
}
