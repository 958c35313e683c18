/*
 * Drives BLE scanning and disconnection through the platform Bluetooth adapter and GATT objects.
 * The constructor gets the adapter from the owning BLEService's system Bluetooth manager.
 * setScanning starts or stops a legacy LE scan whose results go to a LeScanHandler bound to this
 * controller, and keeps the service's scanning flag in step with it. disconnect closes the held
 * GATT link and resets the shared connection state.
 */
package com.ixreno.base;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

@SuppressLint("NewApi")
public class AndroidBleController extends BaseBleController 
{

    private BluetoothAdapter bluetoothAdapter;			//蓝牙适配器
    
    private BluetoothManager bluetoothManager;
	
    /**
     * Built once with the object, so startLeScan and stopLeScan get the same callback instance;
     * stopping needs the object that started the scan.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new LeScanHandler(this);
    
    //带蓝牙服务的对象，与设备进行数据交换
    private BluetoothGatt gatt;
    
  //蓝牙回调
    private BluetoothGattCallback gattCallback;
    
	public AndroidBleController(BLEService service)
	{
		super(service);
		Log.d("=====", "AndroidBleController-------------->");
		// The field is still null during construction, so the lookup always runs; a missing
		// adapter is only logged and leaves the field null.
		if (bluetoothAdapter == null) 
    	{
			bluetoothManager = (BluetoothManager) service.getSystemService(Context.BLUETOOTH_SERVICE);
    	    bluetoothAdapter = bluetoothManager.getAdapter();
    	    if (bluetoothAdapter == null) 
    	    {
    	       Log.e("=====", "AndroidBleController BluetoothAdapter is null.");
    	    } 
		}
	}
	
    @Override
	public void disconnect(BluetoothDevice device) 
    {
    	// Does nothing when no GATT link is held; the device argument is not consulted.
    	if (gatt != null)
    	{
            connectedDevice = null;
    		// The link is disconnected before it is closed, and the fields are cleared afterwards
    		// so a repeated call makes no GATT calls.
    		gatt.disconnect();
    		gatt.close();
    		BleManager.getInstance().service.lastStatus = BluetoothProfile.STATE_DISCONNECTED;
    		gatt = null;
    		gattCallback = null;
    	}
	}

    
    @Override
	public void setScanning(boolean enabling) 
    {
        // The service flag guards both branches, so enabling twice or disabling while idle makes
        // no adapter call.
        if (enabling && !service.scanning)
        {
        	bluetoothAdapter.startLeScan(leScanCallback);	
        	service.scanning = true;
        }
        else if (!enabling && service.scanning)
        {
        	bluetoothAdapter.stopLeScan(leScanCallback);
        	service.scanning = false;
        }
	}

}
