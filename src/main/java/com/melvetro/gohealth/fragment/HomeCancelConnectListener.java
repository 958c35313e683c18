/*
 * Cancel button of the connect dialog: stops the BLE scan, closes the dialog and shows the
 * cancelled text on the connect button.
 */
package com.melvetro.gohealth.fragment;

import android.view.View;

class HomeCancelConnectListener
  implements View.OnClickListener
{
  final HomeFragment fragment;

  HomeCancelConnectListener(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.stopScan();
    this.fragment.dialog.dismiss();
    this.fragment.boothButton.setText("连接取消");
  }
}
