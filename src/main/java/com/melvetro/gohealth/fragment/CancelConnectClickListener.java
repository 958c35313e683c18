/*
 * Click handler that cancels a pending device connection: it stops the fragment's scan, closes its
 * device dialog and puts the cancelled label on the connect button.
 */
package com.melvetro.gohealth.fragment;

import android.view.View;

class CancelConnectClickListener implements View.OnClickListener {

    final HomeFragment2 fragment;

    CancelConnectClickListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.stopScanning();
        fragment.deviceDialog.dismiss();
        fragment.boothButton.setText("连接取消");
    }
}
