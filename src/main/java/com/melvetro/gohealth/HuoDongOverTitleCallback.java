/*
 * Handles the title-data reply for HuoDongOverActivity. The loading layout is hidden before the
 * try, so it goes away for any response. A successful reply with body status 200 goes to
 * HuoDongOverTitleUpdater on the UI thread; any other status toasts the server message. Exceptions
 * are printed and swallowed.
 */
package com.melvetro.gohealth;

import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.HuoDongTitleDataResp;

class HuoDongOverTitleCallback implements ResponseCallback {
    final HuoDongOverActivity activity;

    HuoDongOverTitleCallback(HuoDongOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse response) {
        activity.loadLayout.setVisibility(View.GONE);
        try {
            if (response != null && response.isSuccess()) {
                final HuoDongTitleDataResp resp = (HuoDongTitleDataResp) response.getData();
                if (resp.getStatus() == 200) {
                    activity.runOnUiThread(new HuoDongOverTitleUpdater(this, resp));
                } else {
                    ToastUtils.showToast(activity, resp.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
