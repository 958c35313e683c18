/*
 * Switches the input bar background between the active and normal drawables as the text field
 * gains or loses focus.
 */
package com.melvetro.gohealth;

import android.view.View;

// 输入框焦点监听器
class InputFocusListener implements View.OnFocusChangeListener {

    final ChatActivity chatActivity;

    InputFocusListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // ShowInputClickListener also sets the active background on a click, separately from
        // focus.
        if (hasFocus) {

            chatActivity.editTextLayout.setBackgroundResource(R.drawable.input_bar_bg_active);
        } else {
            chatActivity.editTextLayout.setBackgroundResource(R.drawable.input_bar_bg_normal);
        }

    }
}
