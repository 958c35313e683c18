package com.melvetro.gohealth.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.melvetro.gohealth.ChatActivity;
import com.melvetro.gohealth.ContextMenu;

/**
 * Long press on a text message opens ContextMenu with the row position and the TXT type ordinal,
 * under ChatActivity.REQUEST_CODE_CONTEXT_MENU.
 */
class TxtMessageLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    final int position;
    TxtMessageLongClickListener(ChatMessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public boolean onLongClick(View view) {
        // The ordinal follows EMMessage.Type's declaration order.
        this.adapter.activity.startActivityForResult(new Intent(this.adapter.activity, ContextMenu.class).putExtra("position", this.position).putExtra("type", EMMessage.Type.TXT.ordinal()), ChatActivity.REQUEST_CODE_CONTEXT_MENU);
        return true;
    }
}
