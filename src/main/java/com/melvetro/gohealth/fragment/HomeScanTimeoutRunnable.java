/*
 * Ends a BLE scan when its time runs out. If a device address is saved but is neither connected
 * nor matched, the button shows the not-found text.
 */
package com.melvetro.gohealth.fragment;

class HomeScanTimeoutRunnable
  implements Runnable
{
  final HomeFragment fragment;

  HomeScanTimeoutRunnable(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    this.fragment.scanning = false;
    this.fragment.bleManager.stopScan();
    if ((this.fragment.getSavedAddress() != null) && (!this.fragment.isBleConnected()) && (!this.fragment.deviceMatched))
      this.fragment.boothButton.setText("未找到设备");
  }
}
