/*
 * Handles the email update reply for SettingEmailActivity. Status 200 shows a success toast,
 * returns result code 100 and finishes the screen. Any other status shows the server message, a
 * failed response shows a failure toast, and a null response shows nothing.
 */
package com.melvetro.gohealth;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.LoginInfoResp;

class SettingEmailSaveCallback implements ResponseCallback {

    private final SettingEmailActivity activity;

    SettingEmailSaveCallback(SettingEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse resp) {
        if (resp == null) {
            return;
        }

        try {
            if (resp.isSuccess()) {
                LoginInfoResp loginInfoResp = (LoginInfoResp) resp.getData();
                if (loginInfoResp.getStatus() == 200) {
                    ToastUtils.show(activity, "修改成功");
                    // Result code 100 is set before finish so it reaches the activity that started
                    // this screen.
                    activity.setResult(100);
                    activity.finish();
                } else {
                    ToastUtils.show(activity, loginInfoResp.getMessage());
                }
            } else {
                ToastUtils.show(activity, "修改失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
