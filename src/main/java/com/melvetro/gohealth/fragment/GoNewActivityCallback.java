/*
 * Appends new activities to GoNewActivityFragment's adapter. The loading view is hidden first. A
 * status-200 reply with items appends and refreshes, one with no items shows a "no content" toast,
 * and any other status shows the server message.
 */
package com.melvetro.gohealth.fragment;

import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.HuoDongResp;

class GoNewActivityCallback implements ResponseCallback {
    final GoNewActivityFragment fragment;

    GoNewActivityCallback(GoNewActivityFragment goNewActivityFragment) {
        this.fragment = goNewActivityFragment;
    }

    @Override
    public void onResponse(HttpResponse response) {
        fragment.loadLayout.setVisibility(View.GONE);
        if (response != null) {
            try {
                if (response.isSuccess()) {
                    HuoDongResp activityResp = (HuoDongResp) response.getData();
                    if (activityResp.getStatus() == 200) {
                        if (activityResp.getResult().getData() != null && activityResp.getResult().getData().size() > 0) {
                            // Only addItems is called, with no removeItems before it, so each
                            // successful response appends its whole list to what the adapter
                            // already holds.
                            fragment.adapter.addItems(activityResp.getResult().getData());
                            fragment.adapter.notifyDataSetChanged();
                        }else {
                            ToastUtils.showToast(BaseFragment.context, "目前没有内容");
                        }
                    } else {
                        ToastUtils.showToast(BaseFragment.context, activityResp.getMessage());
                    }
                }
            } catch (Exception e) {
                // Exceptions such as a cast failure are only printed, and the list stays as it
                // was.
                e.printStackTrace();
            }
        }
    }
}
