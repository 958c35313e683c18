/*
 * Runs on the UI thread for each scanned device. With no saved address, the device goes into the
 * visible picker list. With a saved address, it connects only when the scanned address equals the
 * saved one.
 */
package com.melvetro.gohealth.fragment;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import com.melvetro.gohealth.utils.LogUtils;

class DeviceFoundRunnable
  implements Runnable
{
  final BleScanCallback callback;
  final BluetoothDevice device;

  DeviceFoundRunnable(BleScanCallback callback, BluetoothDevice device)
  {
    this.callback = callback;
    this.device = device;
  }

  @Override
  public void run()
  {
    // A null saved address means listing mode: the device is added to the adapter and nothing
    // connects.
    if (this.callback.fragment.getSavedAddress() == null)
    {
      this.callback.fragment.deviceListView.setVisibility(View.VISIBLE);
      this.callback.fragment.deviceAdapter.addDevice(this.device);
      this.callback.fragment.deviceAdapter.notifyDataSetChanged();
      return;
    }
    LogUtils.d(HomeFragment.TAG, "历史设备地址 " + this.callback.fragment.getSavedAddress());
    LogUtils.d(HomeFragment.TAG, "扫描设备地址 " + this.device.getAddress());
    // When an address is saved, devices with other addresses are only logged.
    if (this.callback.fragment.getSavedAddress().equals(this.device.getAddress()))
    {
      // deviceMatched is set before connecting, so the scan timeout does not report the device as
      // missing.
      this.callback.fragment.deviceMatched = true;
      this.callback.fragment.connectDevice(this.callback.fragment.getSavedAddress());
    }
  }
}
