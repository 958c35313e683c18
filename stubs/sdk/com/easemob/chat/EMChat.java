// Stand-in for the chat SDK, written from the app's callers. There is no chat cloud: the accounts,
// conversations, groups and files are kept by this stand-in in the app's process (files under the
// app's files folder), and an application context holds one such store: init with a new
// application context starts an empty one, logged in as the last account that logged in and did not
// log out (kept in the app's preferences).
package com.easemob.chat;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import java.io.File;

public class EMChat {
    private static final EMChat instance = new EMChat();
    Context context;
    boolean debugMode;

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == this.context) {
            return;
        }
        this.context = app;
        EMChatManager.instance = new EMChatManager();
        EMGroupManager.instance = new EMGroupManager();
        EMVoiceCallManager.instance = new EMVoiceCallManager();
        EMChatConfig.getInstance().APPKEY = app.getPackageName();
        String user = prefs().getString("user", null);
        if (user != null) {
            EMChatManager.instance.current = EMChatManager.instance.account(user);
            EMChatManager.instance.connected = true;
        }
        // Lowest priority: it only gets the new messages that no screen consumed.
        IntentFilter filter = new IntentFilter(EMChatManager.ACTION_NEW_MESSAGE);
        filter.setPriority(-999);
        app.registerReceiver(new EMChatManager.MessageNotifier(), filter);
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** The stand-in's preferences: "user" is the logged-in account. */
    static SharedPreferences prefs() {
        return instance.context.getSharedPreferences("easemob", Context.MODE_PRIVATE);
    }

    /** A folder of the stand-in's store. */
    static File dir(String name) {
        Context context = instance.context;
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "easemob/" + name);
    }
}
