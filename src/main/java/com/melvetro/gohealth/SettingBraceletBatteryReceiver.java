/*
 * Broadcast receiver that writes the bracelet battery level into SettingBraceletActivity's battery
 * text whenever the app's BLE broadcast action arrives.
 */
package com.melvetro.gohealth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yc.peddemo.config.AppConfig;

// 设备电量监听
class SettingBraceletBatteryReceiver extends BroadcastReceiver {
    private final SettingBraceletActivity activity;

    SettingBraceletBatteryReceiver(SettingBraceletActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(AppConfig.BLE_BROADCAST_ACTION)){
            // The level comes from the get_ble_battery extra; if the extra is absent it defaults
            // to -1, shown as "电量：-1".
            int power = intent.getIntExtra("get_ble_battery",-1);
            activity.batteryText.setText("电量："+power);

        }
    }
}
