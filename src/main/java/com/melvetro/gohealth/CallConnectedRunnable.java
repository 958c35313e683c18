/*
 * Runs when a call is connected: silences the ringing stream, tells the activity, starts the call
 * timer from zero and sets the call state to NORMAL.
 */
package com.melvetro.gohealth;

import android.os.SystemClock;
import android.view.View;

class CallConnectedRunnable implements Runnable {
    final CallStateListener listener;

    CallConnectedRunnable(CallStateListener callStateListener) {
        listener = callStateListener;
    }

    public void run() {

        // 通话已接通
        try {
            // A failure to stop the stream is swallowed so that the UI switch below still happens.
            if (listener.activity.soundPool != null) listener.activity.soundPool.stop(listener.activity.streamId);
        } catch (Exception e) {
        }

        listener.activity.onCallConnected();
        listener.activity.chronometer.setVisibility(View.VISIBLE);
        // The base is now, so the chronometer counts from 00:00. CallErrorRunnable later reads
        // this text as the call duration.
        listener.activity.chronometer.setBase(SystemClock.elapsedRealtime());
        listener.activity.chronometer.start();
        listener.activity.callStateText.setText("通话中...");
        listener.activity.callingState = CallStatus.NORMAL;
    }
}
