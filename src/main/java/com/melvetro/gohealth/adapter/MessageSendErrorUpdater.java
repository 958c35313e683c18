/*
 * Runs on the UI thread after a failed send and only hides the holder's progress bar; it does not
 * refresh the list.
 */
package com.melvetro.gohealth.adapter;

import android.view.View;

class MessageSendErrorUpdater implements Runnable {

    final MessageSendCallback callback;

    MessageSendErrorUpdater(MessageSendCallback messageSendCallback) {
        this.callback = messageSendCallback;
    }

    public void run() {
        this.callback.holder.progressBar.setVisibility(View.INVISIBLE);
    }
}
