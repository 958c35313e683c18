/*
 * Handles the server reply to a user-info request: the progress dialog is always dismissed first,
 * then a successful response's UserInfoResp message is shown as a toast, and status 200 also
 * closes the activity.
 */
package com.melvetro.gohealth.scale;

import android.app.ProgressDialog;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.UserInfoResp;

/**
 * 用户信息回调
 */
class UserInfoCallback implements ResponseCallback {
    final BlueWeightActivity activity;
    final ProgressDialog dialog;

    UserInfoCallback(BlueWeightActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            ToastUtils.dismissDialog(dialog);
            // A null or failed response only closes the dialog; any exception, such as data of
            // another type, is printed and swallowed.
            if (response != null && response.isSuccess()) {
                UserInfoResp result = (UserInfoResp) response.getData();
                if (result.getStatus() == 200) {
                    ToastUtils.showToast(activity, result.getMessage());
                    activity.finish();
                } else {
                    ToastUtils.showToast(activity, result.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
