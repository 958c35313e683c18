/*
 * UI-thread reaction to a group being destroyed: for the group open in the chat screen, it shows a
 * toast and closes the chat and details screens.
 */
package com.melvetro.gohealth;

import android.widget.Toast;

class GroupDissolvedRunnable implements Runnable {

    final GroupRemovalListener listener;
    final String groupId;

    GroupDissolvedRunnable(GroupRemovalListener listener, String groupId) {
        this.listener = listener;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        if (listener.chatActivity.chatId.equals(groupId)) {
            Toast.makeText(listener.chatActivity, "当前群聊已被群创建者解散", Toast.LENGTH_SHORT).show();
            // GroupDetailsActivity.instance is a static reference; null means there is no details
            // screen to close.
            if (GroupDetailsActivity.instance != null) {
                GroupDetailsActivity.instance.finish();
            }
            listener.chatActivity.finish();
        }

    }
}
