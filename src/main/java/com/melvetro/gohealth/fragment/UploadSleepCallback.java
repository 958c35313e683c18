/*
 * Reports a sleep data upload result for HomeFragment2 with a toast: a fixed success message on
 * status 200 and the server message otherwise.
 */
package com.melvetro.gohealth.fragment;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.UserInfoResp;

class UploadSleepCallback implements ResponseCallback {

    final HomeFragment2 fragment;

    UploadSleepCallback(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            // A null or failed reply shows nothing.
            if (response != null && response.isSuccess()) {
                UserInfoResp resp = (UserInfoResp) response.getData();
                if (resp.getStatus() == 200) {
                    // Unlike UploadDataCallback, success starts no further sync call.
                    ToastUtils.showToast(BaseFragment.context, "上传睡眠数据成功");
                } else {
                    ToastUtils.showToast(BaseFragment.context, resp.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
