/*
 * Click handler for choosing female in the sex dialog. It shows "女", calls uploadField("1", 1) and
 * then dismisses the dialog; the load callback likewise shows any value other than "0" as 女.
 */
package com.melvetro.gohealth;

import android.app.Dialog;
import android.view.View;

class SettingMyInfoFemaleClickListener implements View.OnClickListener {

    private final SettingMyInfoActivity activity;
    private final Dialog dialog;

    SettingMyInfoFemaleClickListener(SettingMyInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.sexText.setText("女");
        activity.uploadField("1", 1);
        dialog.dismiss();
    }
}
