/*
 * Handles the server reply to a save made from HealthChengDetailActivity. On a successful response
 * the server message is always toasted, and the activity finishes only when the body status is
 * 200. A null or failed response does nothing. Exceptions are printed and swallowed.
 */
package com.melvetro.gohealth;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.UserInfoResp;

class ChengDetailSaveCallback implements ResponseCallback {
    final HealthChengDetailActivity activity;

    ChengDetailSaveCallback(HealthChengDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse httpResponse) {
        try {
            if (httpResponse != null && httpResponse.isSuccess()) {
                UserInfoResp resp = (UserInfoResp) httpResponse.getData();
                // A successful transport alone is not enough here. The status field inside the
                // body decides whether the save counts.
                if (resp.getStatus() == 200) {
                    ToastUtils.showToast(activity, resp.getMessage());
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
