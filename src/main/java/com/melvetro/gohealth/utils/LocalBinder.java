/*
 * Holds the service passed in at construction and hands it back unchanged, so a client in the same
 * process can call the service's methods directly.
 */
package com.melvetro.gohealth.utils;

import android.os.Binder;

/**
 * BluetoothLeService 的 binder：绑定方由它取得服务实例。
 */
public class LocalBinder extends Binder {
    final BluetoothLeService service;

    public LocalBinder(BluetoothLeService service) {
        this.service = service;
    }

    public BluetoothLeService getService() {
        return service;
    }
}
