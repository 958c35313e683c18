/*
 * Handles the account login reply for LoginActivity. On body status 200 with a result, it copies
 * the user's id, token, names and avatar path onto the activity and starts the chat login, leaving
 * the progress dialog open for that step. Every other path closes the dialog, so the screen never
 * stays blocked: a failed transport, a non-200 status, an empty result or an exception.
 */
package com.melvetro.gohealth;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.LoginInfoResp;
import com.melvetro.gohealth.utils.LogUtils;

class LoginCallback implements ResponseCallback {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse httpResponse) {
        try {
            if (httpResponse != null && httpResponse.isSuccess()) {
                LoginInfoResp resp = (LoginInfoResp) httpResponse.getData();
                if (resp.getStatus() == 200) {
                    // A 200 with no result counts as failure. The dialog is closed here, as on every
                    // path where no chat login follows.
                    if (resp.getResult() == null) {
                        ToastUtils.showToast(activity, resp.getMessage());
                        activity.dismissProgressDialog();
                        return;
                    }
                    activity.userId = resp.getResult().getId();
                    activity.tokenId = resp.getResult().getToken();
                    activity.userName = resp.getResult().getName();
                    activity.nickName = resp.getResult().getNickName();
                    // The avatar path from the result is appended to Constants.baseUrl. The
                    // combined string is what LoginImCallback later saves to preferences.
                    activity.avatarUrl = Constants.baseUrl + resp.getResult().getHeadUrl();
                    LogUtils.debug("LoginActivity",
                            "Logining the service successed, id: " + activity.userId);
                    // The fields above must be filled before this call, because LoginImCallback
                    // reads them from the activity once chat login succeeds. The mark value
                    // decides which screen opens next.
                    activity.loginChat(resp.getResult().getMark());
                } else {
                    ToastUtils.showToast(activity, resp.getMessage());
                    activity.dismissProgressDialog();
                }
            } else {
                activity.dismissProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.dismissProgressDialog();
        }
    }
}
