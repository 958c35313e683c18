/*
 * Takes the tapped EMConversation from the fragment's chatAdapter and starts ChatActivity for it.
 */
package com.melvetro.gohealth.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMConversation;
import com.melvetro.gohealth.ChatActivity;

/**
 * 点击会话进入聊天：单聊传 userId，群聊传 chatType=2 和 groupId
 */
class ConversationItemClickListener implements AdapterView.OnItemClickListener {

    final MessageFragment fragment;

    ConversationItemClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes chatAdapter directly, so the list must have no header rows shifting
        // positions.
        EMConversation conversation = fragment.chatAdapter.getItem(position);
        String username = conversation.getUserName();
        Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
        // A group conversation's getUserName is used as its group id; a single chat sends the same
        // string as userId with no chatType extra.
        if (conversation.isGroup()) {
            intent.putExtra("chatType", 2);
            intent.putExtra("groupId", username);
        } else {
            intent.putExtra("userId", username);
        }
        fragment.startActivity(intent);
    }
}
