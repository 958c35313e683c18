/*
 * Bound Android service that picks and holds the BLE controller for the running platform and hands
 * itself out through a BleBinder. onCreate gets the default adapter, then on API 17 builds a
 * SamsungBleController if the vendor GATT class loads, and on API 18 or later builds an
 * AndroidBleController when the BLE system feature is present. The public connected, scanning and
 * lastStatus fields are state that controllers write; AndroidBleController updates scanning and
 * lastStatus.
 */
package com.ixreno.base;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.samsung.android.sdk.bt.gatt.BluetoothGatt;

import java.util.UUID;

public class BLEService extends Service 
{

    // 连接状态。
    public boolean connected = false;

    public boolean scanning = false;

    /**
     * Returned to every binding client from onBind; its getService gives back this instance.
     */
    public IBinder binder = new BleBinder(this);    	//服务出口
    
    private BluetoothAdapter bluetoothAdapter = null; 	//蓝牙适配器
    
    /**
     * Stays null with no adapter, below API 17, when the vendor class fails to load, or when BLE
     * is not supported.
     */
    public BaseBleController controller;	//控制器
    
    
    public static final UUID DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID DEVICE_INFO_SERVICE_UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID FIRMWARE_CHAR_UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_FFF0_UUID 	= UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
	public static final UUID CHAR_FFF6_UUID  = UUID.fromString("0000FFF6-0000-1000-8000-00805F9B34FB");
	public static final UUID CHAR_FFF7_UUID  = UUID.fromString("0000FFF7-0000-1000-8000-00805F9B34FB");
    public static  Handler handler = null;
    public static BluetoothGatt gatt = null;

    /**
     * Set to BluetoothProfile.STATE_DISCONNECTED by AndroidBleController.disconnect.
     */
    public int lastStatus;
    
    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }

	@Override
    public void onCreate() {
        if (bluetoothAdapter == null) 
        {
        	bluetoothAdapter =BluetoothAdapter.getDefaultAdapter(); 
    	    if (bluetoothAdapter == null) 
    	    {
    	    	// Returning here skips super.onCreate() as well as controller creation.
    	    	return;
    	    }
		}
    	if(Build.VERSION.SDK_INT==17)
    	{
			try {
				// Probes for the vendor class; if it is absent the exception is logged and
				// controller stays null.
				Class.forName("com.samsung.android.sdk.bt.gatt.BluetoothGatt");
				controller = new SamsungBleController(this);
			} catch (Exception e) { 
				Log.e("=====", "   "+e);
			} 
    	}else if(Build.VERSION.SDK_INT>=18) {
			if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
				Log.e("=====", "BLE is not supported");
			}else {
				controller = new AndroidBleController(this);
			}
		}
    	super.onCreate();
    }
    
}
