/*
 * Cancel button for a device-scan dialog: stops the BLE scan first and then dismisses the dialog,
 * so the scan does not keep running after the dialog is gone.
 */
package com.melvetro.gohealth.fragment;

import android.app.Dialog;
import android.view.View;

import com.ixreno.connect.BleServiceClient;

class DialogCancelListener implements View.OnClickListener{
    final Dialog dialog;
    final BleServiceClient bleManager;

    DialogCancelListener(BleServiceClient bleManager, Dialog dialog) {
        this.bleManager = bleManager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        bleManager.stopScan();
        dialog.dismiss();
    }
}
