/*
 * Reacts to any broadcast it receives by having MainActivity recount and redraw its unread badge.
 * The intent's contents are not read.
 */
package com.melvetro.gohealth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainActivityRefreshReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainActivityRefreshReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateUnreadBadge();
    }
}
