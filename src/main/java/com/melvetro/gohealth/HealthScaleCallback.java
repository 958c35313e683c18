/*
 * Handles the health-scale standards reply for HomeHealthChengActivity. The loading layout is
 * hidden first. Then a successful response that carries a result is handed to HealthScaleUiUpdater
 * through runOnUiThread, while a missing result toasts the server message. Exceptions are printed
 * and swallowed.
 */
package com.melvetro.gohealth;

import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.HealthScaleStandardResp;

class HealthScaleCallback implements ResponseCallback {
    final HomeHealthChengActivity activity;

    HealthScaleCallback(HomeHealthChengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            // This runs before the response is checked, so the loader also disappears when the
            // request failed.
            activity.loadLayout.setVisibility(View.GONE);
            if (response != null && response.isSuccess()) {

                final HealthScaleStandardResp result = (HealthScaleStandardResp) response.getData();
                if (result.getResult() != null) {
                    activity.runOnUiThread(new HealthScaleUiUpdater(this, result));
                } else {
                    ToastUtils.showToast(activity, result.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
