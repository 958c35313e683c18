/*
 * Touch handler that hides the soft keyboard, collapses the button, emoji and more panels, and
 * resets the emoji icon to its unselected state.
 */
package com.melvetro.gohealth;

import android.view.MotionEvent;
import android.view.View;

// 隐藏其他菜单，用于touch事件
class HideMenusTouchListener implements View.OnTouchListener {
    final ChatActivity chatActivity;

    HideMenusTouchListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        chatActivity.hideKeyboard();
        chatActivity.buttonContainer.setVisibility(View.GONE);
        chatActivity.emojiNormalIcon.setVisibility(View.VISIBLE);
        chatActivity.emojiCheckedIcon.setVisibility(View.INVISIBLE);
        chatActivity.emojiContainer.setVisibility(View.GONE);
        chatActivity.moreContainer.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the view still handles it normally, for
        // example by scrolling.
        return false;
    }
}
