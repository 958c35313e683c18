/*
 * Handles a server reply for PeopleDetailActivity by showing the returned UserInfoResp message as
 * a toast, whatever its status, and it never closes the activity.
 */
package com.melvetro.gohealth;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.UserInfoResp;

class PeopleDetailInfoCallback implements ResponseCallback {

    private final PeopleDetailActivity activity;

    PeopleDetailInfoCallback(PeopleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse resp) {
        try {
            // Null or unsuccessful responses produce no toast.
            if (resp == null || !resp.isSuccess()) {
                return;
            }
            UserInfoResp userInfoResp = (UserInfoResp) resp.getData();
            if (userInfoResp.getStatus() == 200) {
                ToastUtils.show(activity, userInfoResp.getMessage());
            } else {
                ToastUtils.show(activity, userInfoResp.getMessage());
            }
        } catch (Exception e) {
            // A payload of another type fails the cast and ends here, only printed to the stack
            // trace.
            e.printStackTrace();
        }
    }
}
