// Stand-in for the chat SDK, written from the app's callers: a chat group as this account sees it.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup extends EMContact {
    String owner;
    final List<String> members = new ArrayList<String>();
    boolean allowInvites;
    boolean msgBlocked;

    EMGroup(String groupId) {
        super(groupId);
    }

    public String getGroupId() {
        return username;
    }

    public String getGroupName() {
        return nick;
    }

    public String getOwner() {
        return owner;
    }

    /** The member names, owner included (the list itself: it changes with the group). */
    public List<String> getMembers() {
        return members;
    }

    public int getAffiliationsCount() {
        return members.size();
    }

    /** Whether members other than the owner may invite. */
    public boolean isAllowInvites() {
        return allowInvites;
    }

    /** Whether this account has blocked the group's messages. */
    public boolean getMsgBlocked() {
        return msgBlocked;
    }

    /** Takes the group's data from the other copy, keeping this list and this account's block setting. */
    void copyFrom(EMGroup group) {
        nick = group.nick;
        owner = group.owner;
        allowInvites = group.allowInvites;
        if (group.members != members) {
            members.clear();
            members.addAll(group.members);
        }
    }
}
