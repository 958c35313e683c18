package com.melvetro.gohealth.adapter;

import android.content.Intent;
import android.view.View;

import com.melvetro.gohealth.AlertDialog;
import com.melvetro.gohealth.ChatActivity;

/**
 * Long-press handler that opens a confirmation dialog for this row; the answer returns to the
 * adapter's activity under ChatActivity.REQUEST_CODE_ADD_TO_BLACKLIST.
 */
class BlacklistClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    final int position;

    BlacklistClickListener(ChatMessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public boolean onLongClick(View view) {
        Intent intent = new Intent(this.adapter.activity, AlertDialog.class);
        intent.putExtra("msg", "移入到黑名单？");
        intent.putExtra("cancel", true);
        intent.putExtra("position", this.position);
        this.adapter.activity.startActivityForResult(intent, ChatActivity.REQUEST_CODE_ADD_TO_BLACKLIST);
        // Returning true consumes the long press, so no click fires afterward.
        return true;
    }
}
