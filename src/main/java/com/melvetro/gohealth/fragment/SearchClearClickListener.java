/*
 * Clearing the Editable in place notifies the EditText's TextWatchers, so a watcher such as
 * SearchTextWatcher sees the empty text.
 */
package com.melvetro.gohealth.fragment;

import android.view.View;

/**
 * 清空搜索框（列表随之恢复）
 */
class SearchClearClickListener implements View.OnClickListener {

    final MessageFragment fragment;

    SearchClearClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEdit.getText().clear();
    }
}
