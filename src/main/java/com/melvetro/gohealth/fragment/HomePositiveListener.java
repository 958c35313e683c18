package com.melvetro.gohealth.fragment;

import android.content.DialogInterface;

class HomePositiveListener
  implements DialogInterface.OnClickListener
{
  final HomeFragment fragment;

  HomePositiveListener(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Dismisses the dialog, starts the download service, then clears the reference so
    // dialogBuilder is null after either button.
    dialog.dismiss();
    this.fragment.startDownloadService();
    this.fragment.dialogBuilder = null;
  }
}
