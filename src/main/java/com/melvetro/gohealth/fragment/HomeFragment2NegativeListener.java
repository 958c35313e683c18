/*
 * Negative button of the update dialog: dismisses it and clears updateDialogBuilder without
 * starting a download.
 */
package com.melvetro.gohealth.fragment;

import android.content.DialogInterface;

class HomeFragment2NegativeListener
  implements DialogInterface.OnClickListener
{
  final HomeFragment2 fragment;

  HomeFragment2NegativeListener(HomeFragment2 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.fragment.updateDialogBuilder = null;
  }
}
