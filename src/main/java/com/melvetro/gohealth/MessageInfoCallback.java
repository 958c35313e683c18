/*
 * Fills MessageInfoActivity with one message's title, creation time and content from the server
 * reply. The loading layout is hidden first. On a successful response with body status 200 the
 * three text views are set directly in this callback, without runOnUiThread; any other status
 * toasts the server message. Exceptions are printed and swallowed.
 */
package com.melvetro.gohealth;

import android.view.View;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.MessageInfoResp;

class MessageInfoCallback implements ResponseCallback {
    final MessageInfoActivity activity;

    MessageInfoCallback(MessageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            activity.loadLayout.setVisibility(View.GONE);
            if (response != null && response.isSuccess()) {
                MessageInfoResp resp = (MessageInfoResp) response.getData();
                // A status of 200 is treated as a valid body whose result can be read. A null
                // result would throw and be caught below.
                if (resp.getStatus() == 200) {
                    activity.titleView.setText(resp.getResult().getTitle());
                    activity.timeView.setText(resp.getResult().getCreateTime());
                    activity.contentView.setText(resp.getResult().getContent());

                } else {
                    ToastUtils.showToast(activity, resp.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
