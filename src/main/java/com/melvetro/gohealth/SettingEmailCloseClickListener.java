/*
 * Close button handler that finishes SettingEmailActivity without setting the result code 100 that
 * a successful save sets.
 */
package com.melvetro.gohealth;

import android.view.View;

class SettingEmailCloseClickListener implements View.OnClickListener {
    private final SettingEmailActivity activity;

    SettingEmailCloseClickListener(SettingEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
