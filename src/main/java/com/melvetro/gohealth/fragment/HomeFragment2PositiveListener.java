package com.melvetro.gohealth.fragment;

import android.content.DialogInterface;

class HomeFragment2PositiveListener
  implements DialogInterface.OnClickListener
{
  final HomeFragment2 fragment;

  HomeFragment2PositiveListener(HomeFragment2 paramHomeFragment2)
  {
    this.fragment = paramHomeFragment2;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Dismisses the dialog, starts the download service, then clears updateDialogBuilder.
    paramDialogInterface.dismiss();
    this.fragment.startDownloadService();
    this.fragment.updateDialogBuilder = null;
  }
}
