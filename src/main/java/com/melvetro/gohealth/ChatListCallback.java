/*
 * Loads chat history from a server response. On status 200 it replaces the activity's message
 * list, rebuilds the adapter with the current headUrl and scrolls to the last item.
 */
package com.melvetro.gohealth;

import com.melvetro.gohealth.adapter.ChatMessageAdapter;
import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.model.ChatListResp;

class ChatListCallback implements ResponseCallback {

    final ChatActivity chatActivity;

    ChatListCallback(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            if (
                    response != null && response.isSuccess()) {
                ChatListResp chatListResp = (ChatListResp) response.getData();
                if (chatListResp.getStatus() == 200) {
                    // ChatHeadCallback also rebuilds the adapter from messageList. Whichever
                    // response arrives later produces the adapter that holds both the list and the
                    // head URL.
                    chatActivity.messageList = chatListResp.getResult();
                    chatActivity.adapter = new ChatMessageAdapter(chatActivity, chatActivity.chatId, chatActivity.chatType, chatActivity.headUrl, chatActivity.messageList);
                    chatActivity.listView.setAdapter(chatActivity.adapter);
                    int count = chatActivity.listView.getCount();
                    // This guard avoids setSelection(-1) when the list is empty.
                    if (count > 0) {
                        chatActivity.listView.setSelection(count - 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
