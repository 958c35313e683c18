/*
 * Handles read-ack broadcasts for the chat screen. It finds the message by the intent's msgid in
 * the sender's conversation, marks it acked and redraws the message list.
 */
package com.melvetro.gohealth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

/**
 * 消息回执BroadcastReceiver
 */
class MessageAckReceiver extends BroadcastReceiver {

    final ChatActivity chatActivity;

    MessageAckReceiver(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String msgid = intent.getStringExtra("msgid");
        String from = intent.getStringExtra("from");
        EMConversation conversation = EMChatManager.getInstance().getConversation(from);
        if (conversation != null) {
            // 把message设为已读
            EMMessage msg = conversation.getMessage(msgid);

            if (msg != null) {
                msg.isAcked = true;
            }
        }
        // Aborting stops delivery to lower-priority receivers of an ordered broadcast. The list is
        // refreshed even when the conversation or message was not found.
        abortBroadcast();
        chatActivity.refreshMessages();
    }
}
