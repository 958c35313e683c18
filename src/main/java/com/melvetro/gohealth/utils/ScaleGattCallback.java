/*
 * Turns the GATT events of one connection into broadcasts made by the service it was built with. A
 * connect starts service discovery, whose success gets its own broadcast, and each read or
 * notified characteristic is passed whole to broadcastData.
 */
package com.melvetro.gohealth.utils;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

/**
 * BluetoothLeService 的 GATT 回调：连接后发现服务，把连接状态、服务发现和读到或通知的数据广播出去。
 */
class ScaleGattCallback extends BluetoothGattCallback {
    final BluetoothLeService service;

    ScaleGattCallback(BluetoothLeService service) {
        this.service = service;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // The status argument is not checked; only the new state decides which broadcast is sent.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            service.broadcast(BluetoothLeService.ACTION_GATT_CONNECTED);
            // Discovery starts only once the link is up, and its result arrives in
            // onServicesDiscovered.
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            service.broadcast(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            service.broadcast(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Failed reads are dropped without any broadcast.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            service.broadcastData(characteristic);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Notifications carry no status, so every one is forwarded.
        service.broadcastData(characteristic);
    }
}
