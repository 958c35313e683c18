/*
 * Fills GoActivityingFragment's list of running activities from a HuoDongResp. The loading view is
 * hidden before the response is checked. A status-200 reply with data goes to the adapter, an
 * empty one shows a "no content yet" toast, and any other status shows the server message.
 */
package com.melvetro.gohealth.fragment;

import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.HuoDongResp;

class GoActivityingCallback implements ResponseCallback {
    final GoActivityingFragment fragment;

    GoActivityingCallback(GoActivityingFragment goActivityingFragment) {
        this.fragment = goActivityingFragment;
    }

    @Override
    public void onResponse(HttpResponse response) {
        // This call sits outside the try, so an exception from it is not caught here.
        fragment.loadLayout.setVisibility(View.GONE);
        if (response != null) {
            try {
                if (response.isSuccess()) {
                    HuoDongResp activityResp = (HuoDongResp) response.getData();
                    if (activityResp.getStatus() == 200) {
                        if (activityResp.getResult().getData() != null && activityResp.getResult().getData().size() > 0) {
                            // The incoming list goes through removeItems and then addItems before
                            // a single refresh.
                            fragment.activityAdapter.removeItems(activityResp.getResult().getData());
                            fragment.activityAdapter.addItems(activityResp.getResult().getData());
                            fragment.activityAdapter.notifyDataSetChanged();
                        } else {
                            // Unlike the finished-activities callback, an empty list here tells
                            // the user there is nothing to show.
                            ToastUtils.showToast(BaseFragment.context, "目前没有内容");
                        }
                    } else {
                        ToastUtils.showToast(BaseFragment.context, activityResp.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
