/*
 * Runs on every change to MessageFragment's search box, and only onTextChanged does any work.
 */
package com.melvetro.gohealth.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 按输入过滤会话列表，有输入时显示清除按钮
 */
class SearchTextWatcher implements TextWatcher {

    final MessageFragment fragment;

    SearchTextWatcher(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // chatAdapter may not be set yet; in that case filtering is skipped, but the clear button
        // still follows the text.
        if (fragment.chatAdapter != null) {
            fragment.chatAdapter.getFilter().filter(s);
        }
        // INVISIBLE rather than GONE keeps the button's space, so the search box does not shift.
        fragment.searchClearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
