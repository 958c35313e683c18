/*
 * Handles delivery broadcasts. It looks up the message by msgid in the conversation keyed by the
 * from extra, sets isDelivered, then redraws the chat list.
 */
package com.melvetro.gohealth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

/**
 * 消息送达BroadcastReceiver
 */
class MessageDeliveredReceiver extends BroadcastReceiver {

    final ChatActivity chatActivity;

    MessageDeliveredReceiver(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String msgid = intent.getStringExtra("msgid");
        String from = intent.getStringExtra("from");

        EMConversation conversation = EMChatManager.getInstance().getConversation(from);
        // A missing conversation or message skips the flag, but the abort and refresh below still
        // run.
        if (conversation != null) {
            // 把message设为已送达
            EMMessage msg = conversation.getMessage(msgid);
            if (msg != null) {
                msg.isDelivered = true;
            }
        }
        // This only has an effect for an ordered broadcast, where it keeps later receivers from
        // getting it.
        abortBroadcast();
        chatActivity.refreshMessages();
    }
}
