/*
 * When the scale service binds, stores the service from its LocalBinder on the activity, then
 * posts message 0, so the handler runs only after blueServer is set.
 */
package com.melvetro.gohealth.scale;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 绑定服务
 */
class ServiceBindingConnection implements ServiceConnection {

    final BlueWeightActivity activity;

    ServiceBindingConnection(BlueWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        LocalBinder blueBinder = (LocalBinder) binder;
        activity.blueServer = blueBinder.getService();
        activity.messageHandler.sendEmptyMessage(0);
    }
}
