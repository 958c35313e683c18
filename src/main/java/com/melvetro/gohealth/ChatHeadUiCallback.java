/*
 * Handles a head response by pushing its result into the name view on the UI thread. Non-200
 * statuses and failed responses are ignored silently.
 */
package com.melvetro.gohealth;

import android.annotation.SuppressLint;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.model.ChatHeadResp;

class ChatHeadUiCallback implements ResponseCallback {

    final ChatActivity chatActivity;

    ChatHeadUiCallback(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @SuppressLint("JavascriptInterface")
    public void onResponse(HttpResponse response) {
        try {
            if (
                    response != null && response.isSuccess()) {
                final ChatHeadResp chatHeadResp = (ChatHeadResp) response.getData();
                if (chatHeadResp.getStatus() == 200) {
                    // runOnUiThread runs SetHeadNameRunnable at once if this is already the UI
                    // thread, and queues it otherwise.
                    chatActivity.runOnUiThread(new SetHeadNameRunnable(this, chatHeadResp));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
