// Stand-in for the chat SDK, written from the app's callers: the messages with one user or group.
// The newest ones are loaded (getAllMessages); a new session loads the last 20 and older ones are
// brought in from the store by loadMoreMsgFromDB.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String userName;
    private final boolean group;
    private final List<EMMessage> loaded = new ArrayList<EMMessage>();
    private final List<EMMessage> stored = new ArrayList<EMMessage>();
    int unread;

    EMConversation(String userName, boolean group) {
        this.userName = userName;
        this.group = group;
    }

    /** The user name, or the group id for a group chat. */
    public String getUserName() {
        return userName;
    }

    /** What a list of conversations filters on (ArrayAdapter's filter). */
    @Override
    public String toString() {
        return userName;
    }

    public boolean isGroup() {
        return group;
    }

    /** The loaded messages, oldest first (the list itself: it grows as messages come). */
    public List<EMMessage> getAllMessages() {
        return loaded;
    }

    public EMMessage getMessage(int position) {
        return loaded.get(position);
    }

    public EMMessage getMessage(String msgId) {
        for (EMMessage message : all()) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    public EMMessage getLastMessage() {
        List<EMMessage> all = all();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** All messages, loaded or still in the store. */
    public int getMsgCount() {
        return stored.size() + loaded.size();
    }

    public int getUnreadMsgCount() {
        return unread;
    }

    /** Marks every message of the conversation read. */
    public void resetUnreadMsgCount() {
        unread = 0;
    }

    public void addMessage(EMMessage message) {
        loaded.add(message);
    }

    public void removeMessage(String msgId) {
        EMMessage message = getMessage(msgId);
        loaded.remove(message);
        stored.remove(message);
    }

    /** Loads up to pageSize messages older than startMsgId from the store; returns them, oldest first. */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        List<EMMessage> all = all();
        int end = all.indexOf(getMessage(startMsgId));
        List<EMMessage> page = new ArrayList<EMMessage>(all.subList(Math.max(0, end - pageSize), Math.max(0, end)));
        int at = 0;
        for (EMMessage message : page) {
            if (stored.remove(message)) {
                loaded.add(at++, message);
            }
        }
        return page;
    }

    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
        return loadMoreMsgFromDB(startMsgId, pageSize);
    }

    /** A new session: only the last `keep` messages stay loaded. */
    void reload(int keep) {
        List<EMMessage> all = all();
        int split = Math.max(0, all.size() - keep);
        stored.clear();
        stored.addAll(all.subList(0, split));
        loaded.clear();
        loaded.addAll(all.subList(split, all.size()));
    }

    void clear() {
        stored.clear();
        loaded.clear();
        unread = 0;
    }

    private List<EMMessage> all() {
        List<EMMessage> all = new ArrayList<EMMessage>(stored);
        all.addAll(loaded);
        return all;
    }
}
