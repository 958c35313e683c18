package com.melvetro.gohealth;

import com.easemob.chat.EMCallStateChangeListener.CallError;

/**
 * Ends a call: freezes the timer, maps the error to a CallStatus and a message, then closes the
 * screen 200 ms later.
 */
class CallErrorRunnable implements Runnable {
    final CallStateListener callActivity;
    final CallError error;

    CallErrorRunnable(CallStateListener callStateListener, CallError callError) {
        callActivity = callStateListener;
        error = callError;
    }

    private void scheduleFinish() {
        callActivity.activity.handler.postDelayed(new CallEndAnimationRunnable(this), 200);
    }

    public void run() {
        callActivity.activity.chronometer.stop();
        // Read after stop() so the recorded duration no longer advances.
        callActivity.activity.callDuration = callActivity.activity.chronometer.getText().toString();
        // Listed errors map to their own status; otherwise an answered call is NORMAL, an
        // unanswered incoming one UNANSWERED, and an unanswered outgoing one CANCED.
        if (error == CallError.REJECTED) {
            callActivity.activity.callingState = CallStatus.BEREFUESD;
            callActivity.activity.callStateText.setText("对方拒绝接受！...");

        } else if (error == CallError.ERROR_TRANSPORT) {
            // ERROR_TRANSPORT leaves callingState as it was.
            callActivity.activity.callStateText.setText("连接建立失败！...");
        } else if (error == CallError.ERROR_INAVAILABLE) {
            callActivity.activity.callingState = CallStatus.OFFLINE;
            callActivity.activity.callStateText.setText("对方不在线，请稍后再拨...");
        } else if (error == CallError.ERROR_BUSY) {
            callActivity.activity.callingState = CallStatus.BUSY;
            callActivity.activity.callStateText.setText("对方正在通话中，请稍后再拨");
        } else if (error == CallError.ERROR_NORESPONSE) {
            callActivity.activity.callingState = CallStatus.NORESPONSE;
            callActivity.activity.callStateText.setText("对方未接听");

        } else if (callActivity.activity.isAnswered) {
            callActivity.activity.callingState = CallStatus.NORMAL;
            if (callActivity.activity.hungUpByMe)
                callActivity.activity.callStateText.setText("挂断...");
            else
                callActivity.activity.callStateText.setText("对方已经挂断...");
        } else if (callActivity.activity.isIncomingCall) {
            callActivity.activity.callingState = CallStatus.UNANSWERED;
            callActivity.activity.callStateText.setText("未接听");
        } else {
            callActivity.activity.callingState = CallStatus.CANCED;
            callActivity.activity.callStateText.setText("已取消");
        }
        scheduleFinish();
    }
}
