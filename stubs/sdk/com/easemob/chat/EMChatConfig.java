// Stand-in for the chat SDK, written from the app's callers: the app key and the file storage.
package com.easemob.chat;

public class EMChatConfig {
    private static final EMChatConfig instance = new EMChatConfig();

    /** The app's key with the chat cloud; EMChat.init sets it to the package name. */
    public String APPKEY;

    public static EMChatConfig getInstance() {
        return instance;
    }

    /** The stand-in's file storage: a folder on this machine, as a file: URL. */
    public String getStorageUrl() {
        return EMChat.dir("cloud").toURI().toString();
    }
}
