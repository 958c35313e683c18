/*
 * Handles the height save reply for SettingHeightActivity. Status 200 shows the server message,
 * sets result code 100 and finishes the screen. Other statuses only show the message, and null or
 * failed responses are ignored.
 */
package com.melvetro.gohealth;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.LoginInfoResp;

class SettingHeightSaveCallback implements ResponseCallback {

    private final SettingHeightActivity activity;

    SettingHeightSaveCallback(SettingHeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse resp) {
        try {
            if (resp == null || !resp.isSuccess()) {
                return;
            }
            LoginInfoResp loginInfoResp = (LoginInfoResp) resp.getData();
            if (loginInfoResp.getStatus() == 200) {
                ToastUtils.show(activity, loginInfoResp.getMessage());
                // Result code 100 is set before finish so the starting activity receives it.
                activity.setResult(100);
                activity.finish();
            } else {
                ToastUtils.show(activity, loginInfoResp.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
