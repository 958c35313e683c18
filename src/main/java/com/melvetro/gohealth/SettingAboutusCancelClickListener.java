/*
 * Dialog button handler for SettingAboutusActivity that only dismisses its dialog; no download or
 * other action follows.
 */
package com.melvetro.gohealth;

import android.content.DialogInterface;

class SettingAboutusCancelClickListener implements DialogInterface.OnClickListener {
    private final SettingAboutusActivity activity;

    SettingAboutusCancelClickListener(SettingAboutusActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
