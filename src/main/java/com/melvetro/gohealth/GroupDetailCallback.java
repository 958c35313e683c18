/*
 * Handles the HTTP reply for a detail page in GroupDetailActivity. It hides the loading view, then
 * either passes a non-null result to GroupDetailUpdater on the UI thread or shows the server's
 * message as a toast.
 */
package com.melvetro.gohealth;

import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.GroupDetailResp;

class GroupDetailCallback implements ResponseCallback {
   final GroupDetailActivity activity;

    GroupDetailCallback(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
           activity.loadLayout.setVisibility(View.GONE);
            // A null or unsuccessful response leaves the page empty and shows no message.
            if (response != null && response.isSuccess()) {
                GroupDetailResp resp = (GroupDetailResp) response.getData();
                if (resp.getResult() != null) {
                    activity.runOnUiThread(new GroupDetailUpdater(this, resp));
                } else {
                    ToastUtils.showToast(activity, resp.getMessage());
                }
            }

        } catch (Exception e) {
            // Errors, such as reply data of another type, are printed and dropped.
            e.printStackTrace();
        }
    }
}
