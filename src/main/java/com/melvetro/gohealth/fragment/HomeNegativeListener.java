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
    // Same cleanup as the positive button, but no download starts.
    paramDialogInterface.dismiss();
    this.fragment.dialogBuilder = null;
  }
}
