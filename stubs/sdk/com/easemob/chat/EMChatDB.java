// Stand-in for the chat SDK, written from the app's callers: the stored state of a message.
package com.easemob.chat;

public class EMChatDB {
    private static final EMChatDB instance = new EMChatDB();

    public static EMChatDB getInstance() {
        return instance;
    }

    /** Stores whether the logged-in user's message msgId is read. */
    public void updateMessageAck(String msgId, boolean acked) {
        EMMessage message = EMChatManager.getInstance().getMessage(msgId);
        if (message != null) {
            message.isAcked = acked;
        }
    }
}
