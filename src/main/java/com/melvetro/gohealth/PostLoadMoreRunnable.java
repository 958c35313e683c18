/*
 * Posts message code 10000 to the chat handler, which ChatMessageHandler treats as a request to
 * load older messages.
 */
package com.melvetro.gohealth;

/**
 * load数据
 */
class PostLoadMoreRunnable implements Runnable {
    final ChatActivity chatActivity;

    PostLoadMoreRunnable(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void run() {
        chatActivity.handler.obtainMessage(10000).sendToTarget();
    }
}
