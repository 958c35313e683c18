/*
 * Swaps the more button for the send button as the input text changes: non-empty text shows send,
 * and empty text shows more.
 */
package com.melvetro.gohealth;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

// 监听文字框
class InputTextWatcher implements TextWatcher {

    final ChatActivity chatActivity;

    InputTextWatcher(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Exactly one of the two buttons is visible after each change, so deleting the last
        // character brings the more button back.
        if (!TextUtils.isEmpty(s)) {
            chatActivity.moreButton.setVisibility(View.GONE);
            chatActivity.sendButton.setVisibility(View.VISIBLE);
        } else {
            chatActivity.moreButton.setVisibility(View.VISIBLE);
            chatActivity.sendButton.setVisibility(View.GONE);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void afterTextChanged(Editable s) {

    }
}
