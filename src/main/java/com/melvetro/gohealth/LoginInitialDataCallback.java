/*
 * Handles the reply after LoginInitialDataActivity submits the user's first profile data. The
 * progress dialog passed in is dismissed first, whatever the outcome. A body status of 200 then
 * toasts the message, opens MainActivity and finishes the activity; any other status only toasts
 * the message and leaves the form open. Exceptions are printed and swallowed.
 */
package com.melvetro.gohealth;

import android.app.ProgressDialog;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.UserInfoResp;

class LoginInitialDataCallback implements ResponseCallback {
    final LoginInitialDataActivity activity;
    final ProgressDialog dialog;

    LoginInitialDataCallback(LoginInitialDataActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onResponse(HttpResponse httpResponse) {
        try {
            // This runs before the response is checked, so the dialog also closes on a null or
            // failed response.
            ToastUtils.dismissDialog(dialog);
            if (httpResponse != null && httpResponse.isSuccess()) {
                UserInfoResp resp = (UserInfoResp) httpResponse.getData();
                if (resp.getStatus() == 200) {
                    ToastUtils.showToast(activity, resp.getMessage());
                    activity.openActivity(MainActivity.class, null);
                    activity.finish();
                } else {
                    ToastUtils.showToast(activity, resp.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
