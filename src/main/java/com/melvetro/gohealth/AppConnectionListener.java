package com.melvetro.gohealth;

import com.easemob.chat.ConnectionListener;
import com.melvetro.gohealth.utils.LogUtils;

/**
 * Listens for chat SDK connection events. Only a disconnect whose error text contains "conflict"
 * is acted on, and only by logging it.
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
            LogUtils.log("HealthApplication", "What happen！");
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
