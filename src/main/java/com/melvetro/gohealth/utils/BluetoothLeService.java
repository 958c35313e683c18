/*
 * Bound service owning at most one GATT connection to the scale. initialize gets the adapter;
 * connect opens a new connection after closing any old one; getCharacteristic and
 * readCharacteristic work on the open connection; close or unbinding releases it. Results arrive
 * later through the callback object created in connect and go out as broadcasts, with
 * characteristic values formatted by broadcastData.
 */
package com.melvetro.gohealth.utils;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.UUID;

/**
 * 脂肪秤的 GATT 连接服务：连接指定 mac 的设备，发现服务后可读特征值。
 * 状态和数据以广播发出（ACTION_*），数据为十六进制字符串，放在 EXTRA_DATA 中。
 */
public class BluetoothLeService extends Service {
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

    /** 与 utils.LocalBinder 是同一个 binder */
    public class LocalBinder extends com.melvetro.gohealth.utils.LocalBinder {
        public LocalBinder() {
            super(BluetoothLeService.this);
        }
    }

    private final IBinder binder = new LocalBinder();
    private BluetoothAdapter bluetoothAdapter;
    BluetoothGatt bluetoothGatt;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding closes the GATT connection, so a client that binds again must call connect
        // again.
        close();
        return super.onUnbind(intent);
    }

    /** 取得蓝牙适配器，设备不支持蓝牙时返回 false */
    public boolean initialize() {
        // Later calls reuse the adapter from the first success. It stays null when the system has
        // no Bluetooth manager or adapter.
        if (bluetoothAdapter == null) {
            BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager != null) {
                bluetoothAdapter = manager.getAdapter();
            }
        }
        return bluetoothAdapter != null;
    }

    /** 连接结果由 ACTION_GATT_CONNECTED / ACTION_GATT_DISCONNECTED 广播 */
    public boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) {
            LogUtils.e("BluetoothLeService", "not initialized or no address");
            return false;
        }
        // Any previous connection is closed first, so only one GATT object is ever held.
        close();
        BluetoothDevice device;
        try {
            device = bluetoothAdapter.getRemoteDevice(address);
        } catch (IllegalArgumentException e) {
            LogUtils.e("BluetoothLeService", "bad address " + address);
            return false;
        }
        // autoConnect false asks for a direct connection now. A true return only means connectGatt
        // gave back an object; the real outcome arrives later by broadcast.
        bluetoothGatt = device.connectGatt(this, false, new ScaleGattCallback(this));
        return bluetoothGatt != null;
    }

    /** 所在服务或特征值不存在（或尚未连接）时返回 null */
    public BluetoothGattCharacteristic getCharacteristic(String serviceUuid, String characteristicUuid) {
        if (bluetoothGatt == null) {
            return null;
        }
        BluetoothGattService service = bluetoothGatt.getService(UUID.fromString(serviceUuid));
        // UUID.fromString throws IllegalArgumentException for a malformed id string.
        return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
    }

    /** 读取结果由 ACTION_DATA_AVAILABLE 广播 */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothGatt != null) {
            // Without a connection the read is skipped silently, and no broadcast follows.
            bluetoothGatt.readCharacteristic(characteristic);
        }
    }

    public void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            // Cleared so that later calls see no connection.
            bluetoothGatt = null;
        }
    }

    void broadcast(String action) {
        sendBroadcast(new Intent(action));
    }

    void broadcastData(BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        byte[] value = characteristic.getValue();
        if (value != null) {
            StringBuilder hex = new StringBuilder();
            for (byte b : value) {
                // Each byte becomes two upper-case hex digits and a space, so bytes 0x0A and 0xFF
                // give "0A FF" after trim. The & 0xff keeps negative bytes from sign-extending.
                hex.append(String.format("%02X ", b & 0xff));
            }
            // A null value still sends the intent, but with no EXTRA_DATA.
            intent.putExtra(EXTRA_DATA, hex.toString().trim());
        }
        sendBroadcast(intent);
    }
}
