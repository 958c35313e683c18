/*
 * Handles the person-detail reply for PeopleDetailActivity. The loading layout is hidden first. A
 * successful response with a non-null result posts PeopleDetailUiUpdater, which hands the whole
 * reply to showPeopleInfo; a null result toasts the message instead. Exceptions are printed and
 * swallowed.
 */
package com.melvetro.gohealth;

import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.PeopleInfoResp;

class PeopleDetailCallback implements ResponseCallback {
    final PeopleDetailActivity activity;

    PeopleDetailCallback(PeopleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            activity.loadLayout.setVisibility(View.GONE);
            if (response != null && response.isSuccess()) {
                final PeopleInfoResp resp = (PeopleInfoResp) response.getData();
                if (resp.getResult() != null) {
                    activity.runOnUiThread(new PeopleDetailUiUpdater(this, resp));
                } else {
                    ToastUtils.showToast(activity, resp.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
