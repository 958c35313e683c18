/*
 * Receives devices found by the SDK's BLE scan and passes each one to a DeviceFoundRunnable on the
 * activity's UI thread. The rssi value is ignored.
 */
package com.melvetro.gohealth.fragment;

import android.bluetooth.BluetoothDevice;

class BleScanCallback
  implements com.yc.peddemo.sdk.BleStateCallback
{
  final HomeFragment fragment;

  BleScanCallback(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onDeviceFound(BluetoothDevice device, int rssi)
  {
    this.fragment.getActivity().runOnUiThread(new DeviceFoundRunnable(this, device));
  }
}
