/*
 * Bound service that owns one Bluetooth LE GATT connection to a device. A client binds through
 * LocalBinder, calls initialize and then calls connect with an address. BlueServerGattCallback
 * receives the connection events and reads bluetoothGatt and firstDataReceived from this instance.
 * Writes, notification setup and service lookup all go through the same bluetoothGatt, and close
 * drops it so the next connect builds a new one.
 */
package com.melvetro.gohealth.scale;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.melvetro.gohealth.HealthApplication;
import com.melvetro.gohealth.utils.LogUtils;

import java.util.List;
import java.util.UUID;

@SuppressLint("NewApi")
public class BlueServer extends Service{
	final public IBinder binder = new LocalBinder(this);
	
	private  BluetoothManager bluetoothManager;
	private  BluetoothAdapter bluetoothAdapter;
	private HealthApplication app;
	private String deviceAddress;	
    private int connectionState = 0;
    /**
     * Set by BlueServerGattCallback after the first characteristic change. Nothing here resets it,
     * so it stays true for the life of this service instance.
     */
    boolean firstDataReceived = false;
	
	@Override
	public void onCreate() {
		super.onCreate();
		app = (HealthApplication) this.getApplication();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	BluetoothGatt bluetoothGatt;
	BluetoothGattCallback gattCallback = new BlueServerGattCallback(BlueServer.this);
	
	/**
	 * Must succeed before connect, because connect returns false while bluetoothAdapter is null.
	 */
	public boolean initialize() {
		if (bluetoothManager == null) {
			bluetoothManager 
				= (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				return false;
			}
		}
		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
			return false;
		}
		return true;
	}
	
	public boolean connect(final String address) {
		if (bluetoothAdapter == null || address == null) {
			return false;
		}

		// For the same address with a live GATT object, that object is reconnected instead of
		// opening a second connection.
		if (deviceAddress != null && address.equals(deviceAddress)
				&& bluetoothGatt != null) {
			if (bluetoothGatt.connect()) {				
				connectionState = 1;				
				return true;
			} else {
				return false;
			}
		}

		final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
		if (device == null) {
			return false;
		}
		
		// autoConnect false asks for a direct connection. The returned GATT object is kept even
		// when connect() reports false, and true is returned either way.
		bluetoothGatt = device.connectGatt(this, false, gattCallback);
		if (bluetoothGatt.connect()) {
			LogUtils.log("tag", "已连接设备");
		}
		deviceAddress = address;
		connectionState = 2;
		return true;
	}
	
	public void writeCharacteristic(BluetoothGattCharacteristic characteristic){
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			return;
		}
		bluetoothGatt.writeCharacteristic(characteristic);
	}
	
	public void setNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			return;
		}
		
		bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		
		// The descriptor is looked up by a fixed UUID and written with the enable-notification
		// value so the remote device starts sending changes.
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		bluetoothGatt.writeDescriptor(descriptor);
	}
	
	@SuppressLint("NewApi")
	public List<BluetoothGattService> getServices() {
	    if (bluetoothGatt == null) return null;
	    return bluetoothGatt.getServices();
	}
	public BluetoothGattService getService(String uuidstr){
		return bluetoothGatt==null?null:bluetoothGatt.getService(UUID.fromString(uuidstr));
	}
	
	public void disconnect() {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			return;
		}
		bluetoothGatt.disconnect();
	}

	/**
	 * Setting the field to null turns later writes, lookups and disconnects into no-ops and makes
	 * connect open a fresh GATT.
	 */
	public void close() {
		if (bluetoothGatt != null) {
			bluetoothGatt.close();
			bluetoothGatt = null;
		}
	}
}
