/*
 * Ignores the broadcast's contents and simply asks MainActivity to refresh its unread badge
 * whenever a broadcast reaches this receiver.
 */
package com.melvetro.gohealth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainActivityReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainActivityReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateUnreadBadge();
    }
}
