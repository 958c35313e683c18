/*
 * Base for the platform controllers: it holds the owning service and the current device, declares
 * disconnect and setScanning, and supplies a parser for advertising data that LeScanHandler calls.
 */
package com.ixreno.base;

import android.bluetooth.BluetoothDevice;

public abstract class BaseBleController 
{

	protected boolean scanEnabled = false;
    
    protected BLEService service;
    
    // 当前连接或者正在连接的设备。
    protected BluetoothDevice connectedDevice;
	
	public BaseBleController(BLEService service)
	{
		this.service = service;
	}
	public abstract void disconnect(BluetoothDevice device);
	
	public abstract void setScanning(boolean enabling);
	
	// 解析广播数据中的标志位（类型0x01），低两位为0时视为广播模式
	public boolean isBroadcastFrame(byte[] scanRecord)
	{
		boolean ret = false;
		// Walks length-type-data structures, each length counting the type byte plus data.
		// Example: bytes 02 01 06 give type 0x01 with flags 0x06; 0x06 & 0x03 = 2, so false.
		for (int idx = 0; idx < scanRecord.length-2 ; ) 
		{
			byte length = scanRecord[idx ++]; 
			if (length ==  0)
			{
				break;
			}
			
			switch (scanRecord[idx ++]) 
			{
			case 0x01:
				if (length >= 2 )
				{
					ret =  ((scanRecord[idx ++]) &0x03) > 0 ? false:true; 
					return ret;
				}
				else if (length == 1)
				{ 
					// A length of 1 means no flag data; idx already points at the next structure,
					// so the skip below is bypassed.
					continue;
				}
				
				break;
			default:  
				break;
			}
			// idx is already past the type byte, so length-1 data bytes remain to skip.
			idx+=(length-1); 
		}
		// Stays false when no flags structure is found or a zero length ends the walk.
		return ret;
		
	}
	
	
	
}
