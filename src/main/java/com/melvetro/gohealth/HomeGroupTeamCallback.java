/*
 * Loads the team list into HomeGroupActivity. The loading layout is hidden first. Then, on a
 * successful response, the returned teams are added to groupAdapter and the list is refreshed,
 * while an empty or missing team list toasts the server message instead. Exceptions are printed
 * and swallowed.
 */
package com.melvetro.gohealth;

import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.TeamInfoResp;

class HomeGroupTeamCallback implements ResponseCallback {
    final HomeGroupActivity activity;

    HomeGroupTeamCallback(HomeGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse httpResponse) {
        try {
            activity.loadLayout.setVisibility(View.GONE);
            if (httpResponse != null && httpResponse.isSuccess()) {
                TeamInfoResp resp = (TeamInfoResp) httpResponse.getData();
                // If getResult() is null this line throws a NullPointerException. It is caught
                // below, so no toast appears in that case.
                if (resp.getResult().getData() != null && resp.getResult().getData().size() > 0) {
                    activity.groupAdapter.addItems(resp.getResult().getData());
                    // Without this call the list view keeps drawing its old rows.
                    activity.groupAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(activity, resp.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
