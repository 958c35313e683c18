// Stand-in for the chat SDK, written from the app's callers (the SDK's own spelling of the name kept).
package com.easemob.chat;

/** Told when this account leaves a group other than by its own hand. */
public abstract class GroupReomveListener {
    /** The owner removed this account from the group. */
    public abstract void onUserRemoved(String groupId, String groupName);

    /** The owner dissolved the group. */
    public abstract void onGroupDestroy(String groupId, String groupName);
}
