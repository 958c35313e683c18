/*
 * Positive button of the update dialog: dismisses it, starts the download service, then clears
 * updateDialogBuilder so that either button leaves it null.
 */
package com.melvetro.gohealth.fragment;

import android.content.DialogInterface;

class HomeFragment2PositiveListener
  implements DialogInterface.OnClickListener
{
  final HomeFragment2 fragment;

  HomeFragment2PositiveListener(HomeFragment2 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.fragment.startDownloadService();
    this.fragment.updateDialogBuilder = null;
  }
}
