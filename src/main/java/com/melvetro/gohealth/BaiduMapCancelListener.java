/*
 * Closes the screen when the user cancels a dialog shown by BaiduMapActivity. The activity's
 * progress dialog is dismissed if it is still visible, the cancel is logged, and the activity is
 * finished, which abandons the location lookup.
 */
package com.melvetro.gohealth;

import android.content.DialogInterface;
import android.util.Log;

class BaiduMapCancelListener implements DialogInterface.OnCancelListener {
    final BaiduMapActivity activity;

    BaiduMapCancelListener(BaiduMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Log.d("map", "cancel retrieve location");
        activity.finish();
    }
}
