package com.melvetro.gohealth.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the device picker. It also stops the scan, so scanning does not outlive the
 * dialog.
 */
class DialogCancelListener implements View.OnClickListener{
    final Dialog dialog;
    final ChengYearFragment fragment;

    DialogCancelListener(ChengYearFragment chengYearFragment, Dialog dialog2) {
        this.fragment = chengYearFragment;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        fragment.bleManager.stopScan();
        dialog.dismiss();
    }
}
