/*
 * Reacts to new-message broadcasts only for the chat that is currently open. It refreshes the
 * adapter, scrolls to the newest row and aborts the broadcast. Messages for other chats are left
 * untouched and passed on.
 */
package com.melvetro.gohealth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;

/**
 * 新消息广播接收者
 *
 */
class NewMessageReceiver extends BroadcastReceiver {

    final ChatActivity chatActivity;

    NewMessageReceiver(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String from = intent.getStringExtra("from");
        String msgId = intent.getStringExtra("msgid");
        EMMessage easeMessage = EMChatManager.getInstance().getMessage(msgId);
        // Group messages are matched by their recipient, which is the group id. Single chat
        // messages are matched by the broadcast's from extra.
        if (easeMessage.getChatType() == ChatType.GroupChat) {
            if (easeMessage.getTo().equals(chatActivity.chatId)) {

                try {
                    // The HTTP callbacks build the adapter asynchronously, so it may still be
                    // null. In that case nothing is redrawn, but the broadcast is still aborted.
                    if (chatActivity.adapter != null && chatActivity.listView != null) {
                        chatActivity.adapter.refresh();
                        chatActivity.listView.setSelection(chatActivity.listView.getCount() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 记得把广播给终结掉
                abortBroadcast();
            }
        } else {
            if (from.equals(chatActivity.chatId)) {
                try {
                    if (chatActivity.adapter != null && chatActivity.listView != null) {
                        chatActivity.adapter.refresh();
                        chatActivity.listView.setSelection(chatActivity.listView.getCount() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 记得把广播给终结掉
                abortBroadcast();
            }
        }

    }
}
