/*
 * Timer task that posts a SendProgressUpdater to the adapter's activity UI thread on each tick. It
 * carries the holder, the message and its own Timer so the updater can end the polling.
 */
package com.melvetro.gohealth.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class SendProgressTask extends TimerTask {

    final ChatMessageAdapter adapter;
    final Timer timer;
    final MessageViewHolder holder;
    final EMMessage message;

    SendProgressTask(ChatMessageAdapter adapter, MessageViewHolder holder, EMMessage message, Timer timer) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        this.adapter.activity.runOnUiThread(new SendProgressUpdater(this));
    }
}
