/*
 * Update dialog confirm handler for SettingAboutusActivity. It closes the dialog and then starts
 * the activity's download service for the offered update.
 */
package com.melvetro.gohealth;

import android.content.DialogInterface;

class SettingAboutusUpdateConfirmListener implements DialogInterface.OnClickListener {

    private final SettingAboutusActivity activity;

    SettingAboutusUpdateConfirmListener(SettingAboutusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startDownloadService();
    }
}
