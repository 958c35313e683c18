// Stand-in for the chat SDK, written from the app's callers: chat groups. The stand-in keeps each
// group once (the cloud's copy) and each member account its own copy, brought in line after every
// change the logged-in user makes and by getGroupsFromServer. Changes fail with an exception when the
// group is unknown, the user is not in it, or only the owner may make them.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    static EMGroupManager instance = new EMGroupManager();
    final Map<String, EMGroup> cloud = new LinkedHashMap<String, EMGroup>();
    private final List<GroupReomveListener> listeners = new CopyOnWriteArrayList<GroupReomveListener>();
    private long lastId;

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** The stand-in keeps groups in memory: nothing to load. */
    public void loadAllGroups() {
    }

    public void addGroupChangeListener(GroupReomveListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(GroupReomveListener listener) {
        listeners.remove(listener);
    }

    /** A group owned by the logged-in user, with the given members besides. */
    public EMGroup createPrivateGroup(String groupName, String desc, String[] members, boolean allowInvites) {
        EMChatManager.Account me = EMChatManager.getInstance().requireCurrent();
        lastId = Math.max(lastId + 1, System.currentTimeMillis());
        EMGroup group = new EMGroup(String.valueOf(lastId));
        group.nick = groupName;
        group.owner = me.name;
        group.allowInvites = allowInvites;
        group.members.add(me.name);
        add(group, members);
        cloud.put(group.getGroupId(), group);
        return sync(me, group.getGroupId());
    }

    /** The logged-in user's copy, or null. */
    public EMGroup getGroup(String groupId) {
        EMChatManager.Account me = EMChatManager.getInstance().current;
        return me == null ? null : me.groups.get(groupId);
    }

    public List<EMGroup> getAllGroups() {
        EMChatManager.Account me = EMChatManager.getInstance().current;
        return me == null ? new ArrayList<EMGroup>() : new ArrayList<EMGroup>(me.groups.values());
    }

    /** A fresh copy of the group as the cloud has it. */
    public EMGroup getGroupFromServer(String groupId) {
        EMGroup group = find(groupId, false);
        EMGroup copy = new EMGroup(groupId);
        copy.copyFrom(group);
        return copy;
    }

    /** Brings the logged-in user's groups in line with the cloud and returns them. */
    public List<EMGroup> getGroupsFromServer() {
        EMChatManager.Account me = EMChatManager.getInstance().requireCurrent();
        for (Iterator<String> it = me.groups.keySet().iterator(); it.hasNext(); ) {
            EMGroup group = cloud.get(it.next());
            if (group == null || !group.members.contains(me.name)) {
                it.remove();
            }
        }
        for (EMGroup group : cloud.values()) {
            sync(me, group.getGroupId());
        }
        return getAllGroups();
    }

    public void createOrUpdateLocalGroup(EMGroup group) {
        EMChatManager.Account me = EMChatManager.getInstance().requireCurrent();
        EMGroup local = me.groups.get(group.getGroupId());
        if (local == null) {
            local = new EMGroup(group.getGroupId());
            me.groups.put(group.getGroupId(), local);
        }
        local.copyFrom(group);
    }

    /** The owner adds members. */
    public void addUsersToGroup(String groupId, String[] newMembers) {
        add(find(groupId, true), newMembers);
        sync(EMChatManager.getInstance().current, groupId);
    }

    /** A member invites users; only the owner may when the group doesn't allow invites. The stand-in accepts for them. */
    public void inviteUser(String groupId, String[] users, String reason) {
        EMGroup group = find(groupId, false);
        add(group.allowInvites ? group : find(groupId, true), users);
        sync(EMChatManager.getInstance().current, groupId);
    }

    /** The owner removes a member. */
    public void removeUserFromGroup(String groupId, String username) {
        EMGroup group = find(groupId, true);
        if (username.equals(group.owner) || !group.members.remove(username)) {
            throw new IllegalArgumentException(username + " can't be removed from " + groupId);
        }
        sync(EMChatManager.getInstance().current, groupId);
    }

    /** A member other than the owner leaves the group. */
    public void exitFromGroup(String groupId) {
        EMGroup group = find(groupId, false);
        EMChatManager.Account me = EMChatManager.getInstance().current;
        if (me.name.equals(group.owner)) {
            throw new IllegalStateException("the owner can't leave the group, only dissolve it");
        }
        group.members.remove(me.name);
        me.groups.remove(groupId);
    }

    /** The owner dissolves the group. */
    public void exitAndDeleteGroup(String groupId) {
        find(groupId, true);
        cloud.remove(groupId);
        EMChatManager.getInstance().current.groups.remove(groupId);
    }

    /** The group's messages no longer reach the logged-in user. */
    public void blockGroupMessage(String groupId) {
        find(groupId, false);
        sync(EMChatManager.getInstance().current, groupId).msgBlocked = true;
    }

    public void unblockGroupMessage(String groupId) {
        find(groupId, false);
        sync(EMChatManager.getInstance().current, groupId).msgBlocked = false;
    }

    /** Stand-in hook: the group's owner removed the logged-in user (onUserRemoved). */
    public void receiveUserRemoved(String groupId) {
        EMChatManager.Account me = EMChatManager.getInstance().requireCurrent();
        EMGroup group = find(groupId, false);
        group.members.remove(me.name);
        me.groups.remove(groupId);
        // Listeners run at once on the thread that called this hook; the real SDK calls
        // onUserRemoved from its own thread when the server reports the removal.
        for (GroupReomveListener listener : listeners) {
            listener.onUserRemoved(groupId, group.getGroupName());
        }
    }

    /** Stand-in hook: the group's owner dissolved the group (onGroupDestroy). */
    public void receiveGroupDestroyed(String groupId) {
        EMChatManager.Account me = EMChatManager.getInstance().requireCurrent();
        EMGroup group = find(groupId, false);
        cloud.remove(groupId);
        me.groups.remove(groupId);
        for (GroupReomveListener listener : listeners) {
            listener.onGroupDestroy(groupId, group.getGroupName());
        }
    }

    /** The cloud's group, which the logged-in user must be in (and own, if asked). */
    private EMGroup find(String groupId, boolean owner) {
        String me = EMChatManager.getInstance().requireCurrent().name;
        EMGroup group = cloud.get(groupId);
        if (group == null || !group.members.contains(me)) {
            throw new IllegalArgumentException("not in group " + groupId);
        }
        if (owner && !me.equals(group.owner)) {
            throw new IllegalStateException("only the owner of " + groupId + " may do this");
        }
        return group;
    }

    private static void add(EMGroup group, String[] users) {
        for (String user : users) {
            if (!group.members.contains(user)) {
                group.members.add(user);
            }
        }
    }

    /** Brings the account's copy of the group in line with the cloud's, if the account is in it. */
    private EMGroup sync(EMChatManager.Account account, String groupId) {
        EMGroup group = cloud.get(groupId);
        if (group == null || !group.members.contains(account.name)) {
            return null;
        }
        EMGroup local = account.groups.get(groupId);
        if (local == null) {
            local = new EMGroup(groupId);
            account.groups.put(groupId, local);
        }
        local.copyFrom(group);
        return local;
    }
}
