package com.melvetro.gohealth;

import android.content.Intent;

import com.easemob.chat.ConnectionListener;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.utils.PrefUtils;

/**
 * Listens for chat SDK connection events. A disconnect whose error text contains "conflict" (the
 * account logged in on another device) logs the user out and opens the login screen.
 */
class AppConnectionListener implements ConnectionListener{
    final HealthApplication app;
    AppConnectionListener(HealthApplication application) {
        this.app = application;
    }


    @Override
    public void onConnected() {
        // we are connected to server
    }


    @Override
    public void onDisConnected(String errorString) {
        if (errorString != null && errorString.contains("conflict")) {
            PrefUtils.removeValue(app, Constants.keyUid);
            app.finishAllActivities();
            app.logout();
            app.startActivity(new Intent(app, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }


    @Override
    public void onConnecting(final String progress) {}

    @Override
    public void onReConnected() {}

    @Override
    public void onReConnecting() {
    }
}
