/*
 * Notification click handler for the chat SDK. For any message it returns an intent for
 * MainActivity built on the application's static context.
 */
package com.melvetro.gohealth;

import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnNotificationClickListener;

class NotificationClickListener implements OnNotificationClickListener {
  final HealthApplication app;

    NotificationClickListener(HealthApplication application) {
        this.app = application;
    }
@Override
public  Intent onNotificationClick(EMMessage message) {
        return new Intent(HealthApplication.appContext, MainActivity.class);
    }
}
