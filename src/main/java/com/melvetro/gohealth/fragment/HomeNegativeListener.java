package com.melvetro.gohealth.fragment;

import android.content.DialogInterface;

class HomeNegativeListener
  implements DialogInterface.OnClickListener
{
  final HomeFragment fragment;

  HomeNegativeListener(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Same cleanup as the positive button, but no download starts.
    dialog.dismiss();
    this.fragment.dialogBuilder = null;
  }
}
