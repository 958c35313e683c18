/*
 * Forwards the send result from the chat SDK to the UI. Success and error each post a Runnable to
 * the adapter's activity, so the holder's views are changed only on the UI thread. Progress
 * reports are ignored.
 */
package com.melvetro.gohealth.adapter;

import com.easemob.EMCallBack;

class MessageSendCallback implements EMCallBack {

    final ChatMessageAdapter adapter;
    final MessageViewHolder holder;

    MessageSendCallback(ChatMessageAdapter adapter, MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        this.adapter.activity.runOnUiThread(new MessageSendSuccessUpdater(this));
    }

    @Override
    public void onError(int code, String message) {
        this.adapter.activity.runOnUiThread(new MessageSendErrorUpdater(this));
    }

    @Override
    public void onProgress(int progress, String status) {

    }
}
