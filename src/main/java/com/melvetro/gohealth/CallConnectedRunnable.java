package com.melvetro.gohealth;

import android.os.SystemClock;
import android.view.View;

/**
 * Switches the call screen to its connected state and records the call as NORMAL, even if stopping
 * the ringtone fails.
 */
class CallConnectedRunnable implements Runnable {
    final CallStateListener callActivity;

    CallConnectedRunnable(CallStateListener callStateListener) {
        callActivity = callStateListener;
    }

    public void run() {

        // 通话已接通
        try {
            if (callActivity.activity.soundPool != null) callActivity.activity.soundPool.stop(callActivity.activity.streamId);
        } catch (Exception e) {
        }

        callActivity.activity.onCallConnected();
        callActivity.activity.chronometer.setVisibility(View.VISIBLE);
        // Base is set to now, so the chronometer counts from zero at the moment of connection.
        callActivity.activity.chronometer.setBase(SystemClock.elapsedRealtime());
        callActivity.activity.chronometer.start();
        callActivity.activity.callStateText.setText("通话中...");
        callActivity.activity.callingState = CallStatus.NORMAL;
    }
}
