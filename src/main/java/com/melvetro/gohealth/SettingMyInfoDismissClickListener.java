/*
 * Click handler that only dismisses the dialog passed to its constructor, leaving
 * SettingMyInfoActivity's fields and the server untouched.
 */
package com.melvetro.gohealth;

import android.app.Dialog;
import android.view.View;

class SettingMyInfoDismissClickListener implements View.OnClickListener {

    private final SettingMyInfoActivity activity;
    private final Dialog dialog;

    SettingMyInfoDismissClickListener(SettingMyInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
