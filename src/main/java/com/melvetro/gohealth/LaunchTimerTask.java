/*
 * Timer task for the welcome screen. It opens login when no user id is stored and the main screen
 * otherwise, then finishes the welcome screen.
 */
package com.melvetro.gohealth;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.utils.PrefUtils;

import java.util.TimerTask;

/**
 * 启动主界面TimerTask
 *
 */
class LaunchTimerTask extends TimerTask {

    final WelcomeActivity activity;

    LaunchTimerTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the java.util.Timer's background thread, not on the UI thread.
     */
    @Override
    public void run() {
        if (PrefUtils.getValue(activity, Constants.keyUid) == null) {
            activity.openActivity(LoginActivity.class, null);
        } else {
            activity.openActivity(MainActivity.class, null);

        }
        activity.finish();
    }
}
