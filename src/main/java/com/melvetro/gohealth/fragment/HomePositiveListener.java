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
    // Dismisses the dialog, starts the download service, then clears the reference so
    // dialogBuilder is null after either button.
    paramDialogInterface.dismiss();
    this.fragment.startDownloadService();
    this.fragment.dialogBuilder = null;
  }
}
