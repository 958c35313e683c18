/*
 * Message handler for the chat screen with two jobs. Any what other than 10000 is an index into
 * volumeDrawables for the recording volume image. The value 10000 loads older messages for
 * pull-to-refresh.
 */
package com.melvetro.gohealth;

import android.os.Handler;
import android.os.Message;

import com.easemob.chat.EMMessage;

import java.util.List;

class ChatMessageHandler extends Handler {

    final ChatActivity chatActivity;

    ChatMessageHandler(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 10000) {
            // what is used directly as the array index, so it must lie in
            // 0..volumeDrawables.length-1.
            chatActivity.volumeImage.setImageDrawable(chatActivity.volumeDrawables[msg.what]);
        } else {
            List<EMMessage> messages;
            try {
                if (chatActivity.chatType == ChatActivity.CHATTYPE_SINGLE) {
                    // Pages 20 messages older than the adapter's first one; on any failure it
                    // completes the refresh and returns.
                    messages = chatActivity.conversation.loadMoreMsgFromDB(chatActivity.adapter.getMessage(0).getMsgId(), 20);
                } else {
                    messages = chatActivity.conversation.loadMoreGroupMsgFromDB(chatActivity.adapter.getMessage(0).getMsgId(), 20);
                }
            } catch (Exception e1) {
                chatActivity.pullToRefreshListView.onRefreshComplete();
                return;
            }
            try {
                // The 300 ms pause runs on this handler's thread before the list is refreshed. An
                // interrupt just ends the pause early.
                Thread.sleep(300);
            } catch (InterruptedException e) {
            }

            // The list is refreshed only when the page returned messages. The refresh indicator is
            // closed in both cases.
            if (messages.size() != 0) {
                // 刷新ui
                chatActivity.refreshMessages();
            }
            chatActivity.pullToRefreshListView.onRefreshComplete();
        }
    }
}
