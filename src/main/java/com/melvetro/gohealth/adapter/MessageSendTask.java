/*
 * Runnable that passes one EMMessage to EMChatManager.sendMessage along with a MessageSendCallback
 * bound to the adapter and row holder, so the outcome of the send updates that row.
 */
package com.melvetro.gohealth.adapter;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

/**
 * 在后台线程发送一条消息，结果由 MessageSendCallback 更新该行
 */
class MessageSendTask implements Runnable {
    final ChatMessageAdapter adapter;
    final MessageViewHolder holder;
    final EMMessage message;

    MessageSendTask(ChatMessageAdapter adapter, MessageViewHolder holder, EMMessage message) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void run() {
        EMChatManager.getInstance().sendMessage(message, new MessageSendCallback(adapter, holder));
    }
}
