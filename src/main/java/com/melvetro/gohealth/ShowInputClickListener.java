/*
 * On a click, marks the input bar active, collapses the button, emoji and more panels, and resets
 * the emoji icon. Unlike HideMenusTouchListener, it leaves the keyboard alone.
 */
package com.melvetro.gohealth;

import android.view.View;

/**
 * 点击键盘图标后弹出输入框按钮
 */
class ShowInputClickListener implements View.OnClickListener {

    final ChatActivity chatActivity;

    ShowInputClickListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onClick(View v) {
        chatActivity.editTextLayout.setBackgroundResource(R.drawable.input_bar_bg_active);
        chatActivity.buttonContainer.setVisibility(View.GONE);
        chatActivity.emojiNormalIcon.setVisibility(View.VISIBLE);
        chatActivity.emojiCheckedIcon.setVisibility(View.INVISIBLE);
        chatActivity.emojiContainer.setVisibility(View.GONE);
        chatActivity.moreContainer.setVisibility(View.GONE);

    }
}
