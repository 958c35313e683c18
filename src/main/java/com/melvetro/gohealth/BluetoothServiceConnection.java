/*
 * Service connection that ties HealthChengDetailActivity to its Bluetooth LE service. On connect
 * it takes the service from the local binder, initializes it and connects to the activity's device
 * MAC address. On disconnect it clears the activity's reference.
 */
package com.melvetro.gohealth;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.melvetro.gohealth.utils.LocalBinder;

class BluetoothServiceConnection  implements ServiceConnection {
    final HealthChengDetailActivity activity;
    BluetoothServiceConnection (  HealthChengDetailActivity healthChengDetailActivity){
        activity=healthChengDetailActivity;
    }

    @Override
    public  void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.activity.bluetoothService = ((LocalBinder) iBinder).getService();
        if (!this.activity.bluetoothService.initialize()) {
            // When initialization returns false, the activity is asked to finish.
            this.activity.finish();
        }
        // 根据传入的BLE设备的MAC地址连接BLE设备.
        this.activity.bluetoothService.connect(this.activity.blueMac);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Cleared so the activity keeps no reference to a service that has gone away.
        this.activity.bluetoothService = null;
    }
}
