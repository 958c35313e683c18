package com.melvetro.gohealth.fragment;

import android.bluetooth.BluetoothDevice;

class BleScanCallback
  implements com.yc.peddemo.sdk.BleStateCallback
{
  final HomeFragment fragment;

  BleScanCallback(HomeFragment paramHomeFragment)
  {
    this.fragment = paramHomeFragment;
  }

  @Override
  public void onDeviceFound(BluetoothDevice paramBluetoothDevice, int paramInt)
  {
    // The result is handed to the UI thread because handling it changes views and the adapter.
    this.fragment.getActivity().runOnUiThread(new DeviceFoundRunnable(this, paramBluetoothDevice));
  }
}
