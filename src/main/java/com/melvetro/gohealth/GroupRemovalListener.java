/*
 * Forwards the SDK's group removal callbacks to the chat screen, each wrapped in a runnable run on
 * the UI thread. The group name is not used.
 */
package com.melvetro.gohealth;

import com.easemob.chat.GroupReomveListener;

/**
 * 监听群组被删除
 *
 */
class GroupRemovalListener extends GroupReomveListener {

    /**
     * The activity whose chatId each runnable compares with the group id.
     */
    final ChatActivity chatActivity;

    GroupRemovalListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onUserRemoved(final String groupId, String groupName) {
        chatActivity.runOnUiThread(new KickedFromGroupRunnable(this, groupId));

    }

    @Override
    public void onGroupDestroy(final String groupId, String groupName) {
        // 群组解散正好在此页面，提示群组被解散，并finish此页面
        chatActivity.runOnUiThread(new GroupDissolvedRunnable(this, groupId));
    }

}
