/*
 * Reports the result of a data upload for HomeFragment2. On status 200 it shows a success toast
 * with dataType in the middle of the message and calls syncPreviousDays; otherwise it toasts the
 * server message.
 */
package com.melvetro.gohealth.fragment;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.UserInfoResp;

class UploadDataCallback implements ResponseCallback {

    final HomeFragment2 fragment;
    final String dataType;

    UploadDataCallback(HomeFragment2 fragment, String dataType) {
        this.fragment = fragment;
        this.dataType = dataType;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            if (response != null && response.isSuccess()) {
                UserInfoResp resp = (UserInfoResp) response.getData();
                if (resp.getStatus() == 200) {
                    ToastUtils.showToast(BaseFragment.context, "上传" + dataType + "数据成功");
                    // syncPreviousDays runs only after a 200 status, so a rejected upload does not
                    // lead on to the next sync step.
                    fragment.syncPreviousDays();
                } else {
                    ToastUtils.showToast(BaseFragment.context, resp.getMessage());
                }
            }
        } catch (Exception e) {
            // A null or failed reply shows nothing, and exceptions are only printed.
            e.printStackTrace();
        }
    }
}
