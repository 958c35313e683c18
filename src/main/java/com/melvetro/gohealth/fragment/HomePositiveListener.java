package com.melvetro.gohealth.fragment;

import android.content.DialogInterface;

class HomePositiveListener
  implements DialogInterface.OnClickListener
{
  final HomeFragment fragment;

  HomePositiveListener(HomeFragment paramHomeFragment)
  {
    this.fragment = paramHomeFragment;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Dismisses the dialog, disconnects BLE, then clears the reference so updateDialog is null
    // after either button.
    paramDialogInterface.dismiss();
    this.fragment.disconnectBle();
    this.fragment.updateDialog = null;
  }
}
