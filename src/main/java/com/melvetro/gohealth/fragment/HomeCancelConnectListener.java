package com.melvetro.gohealth.fragment;

import android.view.View;

class HomeCancelConnectListener
  implements View.OnClickListener
{
  final HomeFragment fragment;

  HomeCancelConnectListener(HomeFragment paramHomeFragment)
  {
    this.fragment = paramHomeFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    // Scanning stops before the dialog closes. The status then reads "connection cancelled".
    this.fragment.stopScan();
    this.fragment.dialog.dismiss();
    this.fragment.boothButton.setText("连接取消");
  }
}
