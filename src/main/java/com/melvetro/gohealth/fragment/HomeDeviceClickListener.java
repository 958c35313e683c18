/*
 * Handles a tap in the device list: closes the dialog, takes the device at the tapped position and
 * passes it to the fragment to connect.
 */
package com.melvetro.gohealth.fragment;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

class HomeDeviceClickListener
  implements AdapterView.OnItemClickListener
{
  final HomeFragment fragment;

  HomeDeviceClickListener(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.fragment.dialog.dismiss();
    BluetoothDevice device = this.fragment.deviceAdapter.getDevice(position);
    // Set before onDeviceSelected so that HomeScanTimeoutRunnable does not show the not-found text
    // after a device was picked.
    this.fragment.deviceMatched = true;
    this.fragment.onDeviceSelected(device);
  }
}
