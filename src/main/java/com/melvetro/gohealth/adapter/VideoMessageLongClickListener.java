package com.melvetro.gohealth.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.melvetro.gohealth.ChatActivity;
import com.melvetro.gohealth.ContextMenu;

/**
 * Long press on a video message opens ContextMenu with the row position and the VIDEO type
 * ordinal, under ChatActivity.REQUEST_CODE_CONTEXT_MENU.
 */
class VideoMessageLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    final int position;
    VideoMessageLongClickListener(ChatMessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public boolean onLongClick(View view) {
        this.adapter.activity.startActivityForResult(new Intent(this.adapter.activity, ContextMenu.class).putExtra("position", this.position).putExtra("type", EMMessage.Type.VIDEO.ordinal()), ChatActivity.REQUEST_CODE_CONTEXT_MENU);
        return true;
    }
}
