// Stand-in for the chat SDK, written from the app's callers: the logged-in user's contacts and blacklist.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();

    public static EMContactManager getInstance() {
        return instance;
    }

    public List<String> getContactUserNames() {
        return new ArrayList<String>(EMChatManager.getInstance().requireCurrent().contacts);
    }

    /** Both users become each other's contacts (the stand-in accepts for the other side). */
    public void addContact(String username) {
        EMChatManager.Account me = EMChatManager.getInstance().requireCurrent();
        EMChatManager.Account other = EMChatManager.getInstance().account(username);
        if (!me.contacts.contains(username)) {
            me.contacts.add(username);
        }
        if (!other.contacts.contains(me.name)) {
            other.contacts.add(me.name);
        }
    }

    /** Messages from the user no longer reach the logged-in user. */
    public void addUserToBlackList(String username) {
        List<String> blacklist = EMChatManager.getInstance().requireCurrent().blacklist;
        if (!blacklist.contains(username)) {
            blacklist.add(username);
        }
    }

    public List<String> getBlackListUsernames() {
        return new ArrayList<String>(EMChatManager.getInstance().requireCurrent().blacklist);
    }
}
