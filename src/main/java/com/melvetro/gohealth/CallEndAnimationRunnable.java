/*
 * Final step of ending a call, posted by CallErrorRunnable: notifies the activity, fades the root
 * layout out and closes the call screen.
 */
package com.melvetro.gohealth;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class CallEndAnimationRunnable implements Runnable {
    final CallErrorRunnable callErrorTask;

    CallEndAnimationRunnable(CallErrorRunnable callErrorRunnable) {
        callErrorTask = callErrorRunnable;
    }

    public void run() {
        callErrorTask.listener.activity.onCallFinished();
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(800);
        callErrorTask.listener.activity.findViewById(R.id.root_layout).startAnimation(animation);
        // finish() is called right after the 800 ms fade starts, not when the fade ends.
        callErrorTask.listener.activity.finish();
    }
}
