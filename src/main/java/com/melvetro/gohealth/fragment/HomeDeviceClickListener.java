package com.melvetro.gohealth.fragment;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

class HomeDeviceClickListener
  implements AdapterView.OnItemClickListener
{
  final HomeFragment fragment;

  HomeDeviceClickListener(HomeFragment paramHomeFragment)
  {
    this.fragment = paramHomeFragment;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.fragment.dialog.dismiss();
    BluetoothDevice localBluetoothDevice = this.fragment.deviceAdapter.getDevice(paramInt);
    // Marking the device as found keeps the scan timeout from reporting it missing.
    this.fragment.scanTimedOut = true;
    this.fragment.onDeviceSelected(localBluetoothDevice);
  }
}
