/*
 * Takes legacy LE scan results for AndroidBleController and passes them to the ScanCallback on the
 * BleManager singleton. Each result's advertising data goes through the controller's
 * isBroadcastFrame: devices not in broadcast mode are reported with their RSSI, and the others
 * only as a text message. When no scan callback is set, a toast is shown and the result is
 * dropped.
 */
package com.ixreno.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;
import android.widget.Toast;

import com.ixreno.callback.ScanCallback;

class LeScanHandler implements BluetoothAdapter.LeScanCallback 
{
    final AndroidBleController controller;

    LeScanHandler(AndroidBleController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
    {
        Log.d("=====", "onScanResult() - device=" + device + ", rssi=" + rssi);
        ScanCallback callback = BleManager.getInstance().scanCallback;
        if (callback == null)
        {
    		Toast.makeText(BleManager.getInstance().context, "回调接口不能为空!", Toast.LENGTH_SHORT).show();
        }
        else
        {
    		if (! controller.isBroadcastFrame(scanRecord))
    		{
    			callback.onDeviceFound(device, rssi);
    		} 
    		else
    		{
    			// The message is the device's string form with fixed text appended.
    			callback.onBroadcastDevice(device+"Search within is in Brodacast mode, hence not displaying!");
				Log.i("=====", "device ="+ device + " is in Brodacast mode, hence not displaying");
			}
        }
    }
}
