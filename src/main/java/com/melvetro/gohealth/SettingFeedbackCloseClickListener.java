/*
 * Close button handler that finishes SettingFeedbackActivity at once, without submitting any typed
 * feedback.
 */
package com.melvetro.gohealth;

import android.view.View;

class SettingFeedbackCloseClickListener implements View.OnClickListener {

    private final SettingFeedbackActivity activity;

    SettingFeedbackCloseClickListener(SettingFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
