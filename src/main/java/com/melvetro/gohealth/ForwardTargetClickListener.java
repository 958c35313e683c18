/*
 * Handles a pick in the forward-target dialog. It opens a new ChatActivity for the chosen friend
 * or group, passes along the id of the message to forward, and closes the current chat.
 */
package com.melvetro.gohealth;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.List;

/**
 * 转发对象列表：前 contactCount 项为好友，其余为群组。打开与所选对象的聊天并在其中发送该消息
 */
class ForwardTargetClickListener implements DialogInterface.OnClickListener {
    final ChatActivity chatActivity;
    final String msgId;
    final List<String> ids;
    final int contactCount;

    ForwardTargetClickListener(ChatActivity chatActivity, String msgId, List<String> ids, int contactCount) {
        this.chatActivity = chatActivity;
        this.msgId = msgId;
        this.ids = ids;
        this.contactCount = contactCount;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(chatActivity, ChatActivity.class).putExtra("forward_msg_id", msgId);
        // With contactCount 3, which values 0 to 2 open a single chat by userId, and which 4 opens
        // a group chat with ids.get(4) as groupId.
        if (which < contactCount) {
            intent.putExtra("userId", ids.get(which));
        } else {
            intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP).putExtra("groupId", ids.get(which));
        }
        chatActivity.startActivity(intent);
        chatActivity.finish();
    }
}
