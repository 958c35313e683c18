/*
 * Handles the HTTP reply for the team ranking screen. It hides the loading view. For a non-null
 * result it loads the head image from the base URL plus the result's path and shows the
 * walking-talent and lucky-star texts.
 */
package com.melvetro.gohealth;

import android.view.View;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.TeamTopResp;
import com.melvetro.gohealth.utils.ImageLoader;

class GroupRankingCallback implements ResponseCallback {
    final GroupRankingActivity activity;
    GroupRankingCallback(GroupRankingActivity activity) {
        this.activity = activity;
    }
  @Override
  public  void onResponse(HttpResponse response) {
        try {
            this.activity.loadLayout.setVisibility(View.GONE);
            if (response != null && response.isSuccess()) {
                TeamTopResp resp = (TeamTopResp) response.getData();
                if (resp.getResult() != null) {
                    ImageLoader.displayImage(this.activity,Constants.baseUrl + resp.getResult().getUrl(), this.activity.headView);
                    this.activity.darenView.setText(resp.getResult().getWalkingTalent());
                    this.activity.starView.setText(resp.getResult().getLuckyStar());
                    // Returning here skips the toast below, so the server message shows only when
                    // the result is null.
                    return;
                }

                    ToastUtils.showToast(this.activity, resp.getMessage());

            }
        } catch (Exception e) {
            // Errors, such as a failed cast, are printed and ignored.
            e.printStackTrace();
        }
    }
}
