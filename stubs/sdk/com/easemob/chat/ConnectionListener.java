// Stand-in for the chat SDK, written from the app's callers: the state of the connection to the chat cloud.
package com.easemob.chat;

public interface ConnectionListener {
    void onConnected();

    /** error tells why, e.g. "conflict" when the account logged in on another device. */
    void onDisConnected(String error);

    void onConnecting(String progress);

    void onReConnected();

    void onReConnecting();
}
