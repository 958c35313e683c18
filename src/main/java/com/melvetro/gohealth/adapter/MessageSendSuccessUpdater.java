/*
 * Runs on the UI thread after a successful send. It hides the holder's progress bar, then calls
 * notifyDataSetChanged so the list redraws its rows.
 */
package com.melvetro.gohealth.adapter;

import android.view.View;

class MessageSendSuccessUpdater implements Runnable {

    final MessageSendCallback callback;

    MessageSendSuccessUpdater(MessageSendCallback messageSendCallback) {
        this.callback = messageSendCallback;
    }

    public void run() {
        this.callback.holder.progressBar.setVisibility(View.INVISIBLE);
        this.callback.adapter.notifyDataSetChanged();
    }
}
