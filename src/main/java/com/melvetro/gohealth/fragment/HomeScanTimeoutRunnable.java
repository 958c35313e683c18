package com.melvetro.gohealth.fragment;

class HomeScanTimeoutRunnable
  implements Runnable
{
  final HomeFragment fragment;

  HomeScanTimeoutRunnable(HomeFragment paramHomeFragment)
  {
    this.fragment = paramHomeFragment;
  }

  @Override
  public void run()
  {
    this.fragment.scanTimedOut = false;
    this.fragment.healthDataManager.stopScan();
    // "Device not found" is shown only when a saved address exists, no connection was made and no
    // scan hit matched.
    if ((this.fragment.getSavedDeviceAddress() != null) && (!this.fragment.wasBleConnected()) && (!this.fragment.deviceFound))
      this.fragment.statusText.setText("未找到设备");
  }
}
