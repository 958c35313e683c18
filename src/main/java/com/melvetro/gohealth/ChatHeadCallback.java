/*
 * Handles the head-image response for a chat. On status 200 it stores the full image URL on the
 * activity, rebuilds the message list adapter with it and scrolls to the newest message. Any other
 * status shows the server message as a toast.
 */
package com.melvetro.gohealth;

import android.annotation.SuppressLint;

import com.melvetro.gohealth.adapter.ChatMessageAdapter;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.model.ChatHeadResp;

class ChatHeadCallback implements ResponseCallback {

    final ChatActivity chatActivity;

    ChatHeadCallback(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @SuppressLint("JavascriptInterface")
    public void onResponse(HttpResponse response) {
        try {
            if (
                    response != null && response.isSuccess()) {
                ChatHeadResp chatHeadResp = (ChatHeadResp) response.getData();
                if (chatHeadResp.getStatus() == 200) {
                    // Set before the adapter is built, because the adapter receives headUrl in its
                    // constructor.
                    chatActivity.headUrl = Constants.baseUrl + chatHeadResp.getResult();
                    chatActivity.adapter = new ChatMessageAdapter(chatActivity, chatActivity.chatId, chatActivity.chatType, chatActivity.headUrl, chatActivity.messageList);
                    chatActivity.listView.setAdapter(chatActivity.adapter);
                    int count = chatActivity.listView.getCount();
                    // Skips the scroll on an empty list, where count - 1 would be -1.
                    if (count > 0) {
                        chatActivity.listView.setSelection(count - 1);
                    }
                } else {
                    ToastUtils.show(chatActivity, chatHeadResp.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
