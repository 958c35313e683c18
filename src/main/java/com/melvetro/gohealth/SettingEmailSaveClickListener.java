/*
 * Save button handler for SettingEmailActivity that validates the new email before calling
 * updateEmail. An empty field, or a format rejected by NetworkHelper.isEmailValid, shows a toast
 * and nothing is sent.
 */
package com.melvetro.gohealth;

import android.view.View;
import android.widget.Toast;

import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.utils.NetworkHelper;

class SettingEmailSaveClickListener implements View.OnClickListener {
    private final SettingEmailActivity activity;

    SettingEmailSaveClickListener(SettingEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The empty check runs first, so an empty field gets its own message rather than the
        // format error.
        if (activity.emailEdit.getText().toString().equals("")) {
            Toast.makeText(activity, "新邮箱不能为空！", Toast.LENGTH_SHORT).show();
        } else if (!NetworkHelper.isEmailValid(activity.emailEdit.getText().toString())) {
            ToastUtils.show(activity, "邮箱格式不正确");
        } else {
            activity.updateEmail();
        }
    }
}
