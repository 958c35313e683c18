/*
 * Holds the scale's GATT service and characteristic ids as strings for UUID.fromString. The
 * upper-case names and characteristicUuid are aliases, so changing serviceUuid or notifyUuid
 * changes them too.
 */
package com.melvetro.gohealth.utils;

/**
 * 脂肪秤的 GATT UUID（与 com.ixreno.base.BLEService 的 FFF0 服务一致）：FFF6 通知测量数据，
 * FFF7 写入用户参数。SERVICE_UUID/CHARACTERISTIC_UUID 与 serviceUuid/characteristicUuid 是同一组。
 */
public final class BleUuids {
    public static final String serviceUuid = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String notifyUuid = "0000fff6-0000-1000-8000-00805f9b34fb";
    public static final String writeUuid = "0000fff7-0000-1000-8000-00805f9b34fb";
    /** 测量数据所在的特征值 */
    public static final String characteristicUuid = notifyUuid;

    public static final String SERVICE_UUID = serviceUuid;
    public static final String CHARACTERISTIC_UUID = characteristicUuid;

    private BleUuids() {
    }
}
