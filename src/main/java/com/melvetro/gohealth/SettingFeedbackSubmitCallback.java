/*
 * Handles the feedback submit reply for SettingFeedbackActivity. The server message is shown
 * whenever a payload arrives, and status 200 also finishes the activity; other statuses keep the
 * screen open for another try.
 */
package com.melvetro.gohealth;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.LoginInfoResp;

class SettingFeedbackSubmitCallback implements ResponseCallback {

    private final SettingFeedbackActivity activity;

    SettingFeedbackSubmitCallback(SettingFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse resp) {
        try {
            // Null or failed responses give the user no message and leave the screen open.
            if (resp == null || !resp.isSuccess()) {
                return;
            }
            LoginInfoResp loginInfoResp = (LoginInfoResp) resp.getData();
            if (loginInfoResp.getStatus() == 200) {
                ToastUtils.show(activity, loginInfoResp.getMessage());
                activity.finish();
            } else {
                ToastUtils.show(activity, loginInfoResp.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
