// Stand-in for the bracelet vendor SDK's config AppConfig, written from the app's callers
// (SettingBraceletActivity, SettingBraceletBatteryReceiver): the same preference file and broadcast
// action as common.AppConfig.
package com.yc.peddemo.config;

public class AppConfig {
	public static final String PREFS_NAME = com.yc.peddemo.common.AppConfig.PREFS_NAME;
	public static final String BLE_BROADCAST_ACTION = com.yc.peddemo.common.AppConfig.ACTION_BLE;

	private AppConfig() {
	}
}
