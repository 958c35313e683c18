package com.melvetro.gohealth.adapter;

import android.content.Intent;
import android.view.View;

import com.melvetro.gohealth.AlertDialog;

/**
 * Long-press handler that opens a confirmation dialog for this row; the answer returns to the
 * adapter's activity under request code 25.
 */
class BlacklistClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    final int position;

    BlacklistClickListener(ChatMessageAdapter paramChatMessageAdapter, int positionr) {
        this.adapter = paramChatMessageAdapter;
        this.position = positionr;
    }

    public boolean onLongClick(View paramView) {
        Intent localIntent = new Intent(this.adapter.activity, AlertDialog.class);
        localIntent.putExtra("msg", "移入到黑名单？");
        localIntent.putExtra("cancel", true);
        localIntent.putExtra("position", this.position);
        this.adapter.activity.startActivityForResult(localIntent, 25);
        // Returning true consumes the long press, so no click fires afterward.
        return true;
    }
}
