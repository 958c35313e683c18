/*
 * Handles the home-info reply for HomeFragment2. It hides the loading layout, then on a successful
 * reply with status 200 it has the fragment cache, show and save the data in that order; any other
 * status shows the server message as a toast.
 */
package com.melvetro.gohealth.fragment;

import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.HomeInfoResp;
import com.melvetro.gohealth.utils.LogUtils;

class HomeInfoCallback2 implements ResponseCallback {

    final HomeFragment2 fragment;

    HomeInfoCallback2(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            // The loading layout is hidden first, so it goes away even when the reply is null or
            // failed.
            fragment.loadLayout.setVisibility(View.GONE);
            if (response != null && response.isSuccess()) {
                final HomeInfoResp resp = (HomeInfoResp) response.getData();
                if (resp.getStatus() == 200) {
                    fragment.cacheHomeInfo(resp);
                    fragment.showHomeInfo(resp);
                    fragment.saveUserInfo(resp);
                } else {
                    ToastUtils.showToast(BaseFragment.context, resp.getMessage());
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null data object, is only logged under the fragment's tag.
            LogUtils.debug(HomeFragment2.TAG,
                    "Failed to get Data. error, " + e.toString());
        }
    }
}
