package com.melvetro.gohealth.fragment;

import android.content.DialogInterface;

class HomeFragment2NegativeListener
  implements DialogInterface.OnClickListener
{
  final HomeFragment2 fragment;

  HomeFragment2NegativeListener(HomeFragment2 paramHomeFragment2)
  {
    this.fragment = paramHomeFragment2;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Clears updateDialogBuilder like the positive button, but starts no download.
    paramDialogInterface.dismiss();
    this.fragment.updateDialogBuilder = null;
  }
}
