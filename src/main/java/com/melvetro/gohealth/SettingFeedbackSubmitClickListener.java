/*
 * Submit button handler that calls submitFeedback only when the content field is not empty.
 */
package com.melvetro.gohealth;

import android.view.View;

import com.melvetro.gohealth.api.ToastUtils;

class SettingFeedbackSubmitClickListener implements View.OnClickListener {

    private final SettingFeedbackActivity activity;

    SettingFeedbackSubmitClickListener(SettingFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the exact empty string is rejected, so whitespace-only text such as "  " is still
        // submitted.
        if (activity.contentEdit.getText().toString().equals("")) {
            ToastUtils.show(activity, "反馈内容不能为空");
        } else {
            activity.submitFeedback();
        }
    }
}
