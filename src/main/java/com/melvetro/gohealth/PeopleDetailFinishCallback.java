/*
 * Handles a server reply for PeopleDetailActivity. A successful response with status 200 shows the
 * server message and closes the activity; any other status shows the message but keeps the screen
 * open.
 */
package com.melvetro.gohealth;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.UserInfoResp;

class PeopleDetailFinishCallback implements ResponseCallback {

    private final PeopleDetailActivity activity;

    PeopleDetailFinishCallback(PeopleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse resp) {
        try {
            // Null or failed responses are dropped silently, with no toast and no finish.
            if (resp == null || !resp.isSuccess()) {
                return;
            }
            UserInfoResp userInfoResp = (UserInfoResp) resp.getData();
            if (userInfoResp.getStatus() == 200) {
                ToastUtils.show(activity, userInfoResp.getMessage());
                activity.finish();
            } else {
                ToastUtils.show(activity, userInfoResp.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
