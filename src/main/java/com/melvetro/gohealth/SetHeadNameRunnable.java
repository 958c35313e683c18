/*
 * Writes the head response's result string into the chat screen's name TextView.
 * ChatHeadUiCallback runs it on the UI thread.
 */
package com.melvetro.gohealth;

import android.widget.TextView;

import com.melvetro.gohealth.model.ChatHeadResp;

class SetHeadNameRunnable implements Runnable {

    final ChatHeadUiCallback callback;
    final ChatHeadResp resp;

    SetHeadNameRunnable(ChatHeadUiCallback callback, ChatHeadResp chatHeadResp) {
        this.callback = callback;
        this.resp = chatHeadResp;
    }

    @Override
    public void run() {
        ((TextView) callback.chatActivity.findViewById(R.id.name)).setText(resp.getResult());
    }
}
