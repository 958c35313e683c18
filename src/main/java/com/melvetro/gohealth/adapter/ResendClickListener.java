/*
 * Opens the AlertDialog activity with a cancel option and the row position, started for a result
 * with ChatActivity.REQUEST_CODE_RESEND.
 */
package com.melvetro.gohealth.adapter;

import android.content.Intent;
import android.view.View;

import com.melvetro.gohealth.AlertDialog;
import com.melvetro.gohealth.ChatActivity;

/**
 * 点击发送失败的图标：确认后由 ChatActivity 重发该行的消息
 */
class ResendClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final int position;

    ResendClickListener(ChatMessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, AlertDialog.class);
        intent.putExtra("msg", "确认重发该消息？");
        intent.putExtra("cancel", true);
        // The listener does no resending itself; the position rides in the extras so the result
        // can name the row.
        intent.putExtra("position", position);
        adapter.activity.startActivityForResult(intent, ChatActivity.REQUEST_CODE_RESEND);
    }
}
