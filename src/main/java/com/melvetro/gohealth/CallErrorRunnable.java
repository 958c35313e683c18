/*
 * Runs when a call ends or fails. It freezes the timer, saves the shown duration, maps the SDK
 * error and the activity's answered and incoming flags to a CallStatus and status text, then
 * schedules the closing step 200 ms later.
 */
package com.melvetro.gohealth;

import com.easemob.chat.EMCallStateChangeListener.CallError;

class CallErrorRunnable implements Runnable {
    final CallStateListener listener;
    final CallError error;

    CallErrorRunnable(CallStateListener callStateListener, CallError callError) {
        listener = callStateListener;
        error = callError;
    }

    private void scheduleFinish() {
        // The 200 ms delay keeps the end-reason text on screen briefly before
        // CallEndAnimationRunnable fades and finishes the screen.
        listener.activity.handler.postDelayed(new CallEndAnimationRunnable(this), 200);
    }

    public void run() {
        listener.activity.chronometer.stop();
        // Read after stop() so the saved duration matches the frozen display, for example "01:23".
        listener.activity.callDuration = listener.activity.chronometer.getText().toString();
        if (error == CallError.REJECTED) {
            listener.activity.callingState = CallStatus.BEREFUESD;
            listener.activity.callStateText.setText("对方拒绝接受！...");

        } else if (error == CallError.ERROR_TRANSPORT) {
            // A transport failure changes only the text; callingState keeps its previous value.
            listener.activity.callStateText.setText("连接建立失败！...");
        } else if (error == CallError.ERROR_INAVAILABLE) {
            listener.activity.callingState = CallStatus.OFFLINE;
            listener.activity.callStateText.setText("对方不在线，请稍后再拨...");
        } else if (error == CallError.ERROR_BUSY) {
            listener.activity.callingState = CallStatus.BUSY;
            listener.activity.callStateText.setText("对方正在通话中，请稍后再拨");
        } else if (error == CallError.ERROR_NORESPONSE) {
            listener.activity.callingState = CallStatus.NORESPONSE;
            listener.activity.callStateText.setText("对方未接听");

        } else if (listener.activity.isAnswered) {
            listener.activity.callingState = CallStatus.NORMAL;
            if (listener.activity.hungUpByMe)
                listener.activity.callStateText.setText("挂断...");
            else
                listener.activity.callStateText.setText("对方已经挂断...");
        } else if (listener.activity.isIncomingCall) {
            listener.activity.callingState = CallStatus.UNANSWERED;
            listener.activity.callStateText.setText("未接听");
        } else {
            listener.activity.callingState = CallStatus.CANCED;
            listener.activity.callStateText.setText("已取消");
        }
        scheduleFinish();
    }
}
