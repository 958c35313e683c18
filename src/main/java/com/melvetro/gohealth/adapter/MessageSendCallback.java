package com.melvetro.gohealth.adapter;

import com.easemob.EMCallBack;

/**
 * Send callback whose results are posted with runOnUiThread, so the holder's views are touched
 * only on the UI thread.
 */
class MessageSendCallback implements EMCallBack {

    final ChatMessageAdapter adapter;
    final MessageViewHolder holder;

    MessageSendCallback(ChatMessageAdapter paramChatMessageAdapter, MessageViewHolder paramHolder) {
        this.adapter = paramChatMessageAdapter;
        this.holder = paramHolder;
    }

    @Override
    public void onSuccess() {
        this.adapter.activity.runOnUiThread(new MessageSendSuccessUpdater(this));
    }

    @Override
    public void onError(int i, String s) {
        this.adapter.activity.runOnUiThread(new MessageSendErrorUpdater(this));
    }

    @Override
    public void onProgress(int i, String s) {

    }
}
