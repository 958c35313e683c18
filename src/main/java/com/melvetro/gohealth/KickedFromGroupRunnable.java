/*
 * UI-thread reaction to the user being removed from a group: for the group open in the chat
 * screen, it shows a toast and closes the details and chat screens.
 */
package com.melvetro.gohealth;

import android.widget.Toast;

class KickedFromGroupRunnable implements Runnable {

    final GroupRemovalListener listener;
    final String groupId;

    KickedFromGroupRunnable(GroupRemovalListener listener, String groupId) {
        this.listener = listener;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        // Removal events for any other group are ignored.
        if (listener.chatActivity.chatId.equals(groupId)) {
            Toast.makeText(listener.chatActivity, "你被群创建者从此群中移除", Toast.LENGTH_SHORT).show();
            if (GroupDetailsActivity.instance != null) {
                GroupDetailsActivity.instance.finish();
            }
            listener.chatActivity.finish();
        }
    }
}
