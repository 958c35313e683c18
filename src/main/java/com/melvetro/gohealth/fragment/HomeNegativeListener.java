package com.melvetro.gohealth.fragment;

import android.content.DialogInterface;

class HomeNegativeListener
  implements DialogInterface.OnClickListener
{
  final HomeFragment fragment;

  HomeNegativeListener(HomeFragment paramHomeFragment)
  {
    this.fragment = paramHomeFragment;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Same cleanup as the positive button, but the BLE connection is kept.
    paramDialogInterface.dismiss();
    this.fragment.updateDialog = null;
  }
}
