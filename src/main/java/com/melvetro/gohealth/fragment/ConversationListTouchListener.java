/*
 * Hides the soft keyboard whenever the conversation list is touched, using the fragment's
 * inputMethodManager and the window token of the activity's focused view.
 */
package com.melvetro.gohealth.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 触摸会话列表时收起软键盘
 */
class ConversationListTouchListener implements View.OnTouchListener {

    final MessageFragment fragment;

    ConversationListTouchListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View focus = fragment.getActivity().getCurrentFocus();
        // With nothing focused there is no window token to pass, so the keyboard is left alone.
        if (focus != null) {
            fragment.inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // 不消费事件，列表照常滚动和点击
        return false;
    }
}
