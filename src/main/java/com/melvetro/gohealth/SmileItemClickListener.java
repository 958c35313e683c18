/*
 * Handles taps in the emoji grid. A normal item appends its emoji text to the input, and the
 * delete item removes the emoji token or the single character just before the cursor. Taps do
 * nothing while the press-to-speak view is visible, and any exception is swallowed.
 */
package com.melvetro.gohealth;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.melvetro.gohealth.adapter.SmileAdapter;
import com.melvetro.gohealth.utils.SmileUtils;

import java.lang.reflect.Field;

class SmileItemClickListener implements AdapterView.OnItemClickListener {

    final ChatActivity chatActivity;
    final SmileAdapter adapter;

    SmileItemClickListener(ChatActivity chatActivity,SmileAdapter adapter) {
        this.chatActivity = chatActivity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String filename = adapter.getItem(position);
        try {
            // 按住说话可见时，不让输入表情
            if (chatActivity.pressToSpeakView.getVisibility() != View.VISIBLE) {

                if (filename != "delete_expression") { // 不是删除键，显示表情
                    // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                    @SuppressWarnings("rawtypes")
                    Class clz = Class.forName("com.melvetro.gohealth.utils.SmileUtils");
                    // The adapter item names a public static field on SmileUtils. That field's
                    // String value goes through SmileUtils.getSmiledText and is appended. An
                    // unknown name throws, and the tap is ignored.
                    Field field = clz.getField(filename);
                    chatActivity.editText.append(SmileUtils.getSmiledText(chatActivity, (String) field.get(null)));
                } else { // 删除文字或者表情
                    if (!TextUtils.isEmpty(chatActivity.editText.getText())) {

                        int selectionStart = chatActivity.editText.getSelectionStart();// 获取光标的位置
                        // A cursor at 0 has nothing before it to delete.
                        if (selectionStart > 0) {
                            String body = chatActivity.editText.getText().toString();
                            String tempStr = body.substring(0, selectionStart);
                            // Example: in "ab[cd" with the cursor at 5, i is 2 and cs is "[cd". If
                            // that is a SmileUtils key, characters 2..5 are removed; otherwise
                            // only character 4 is.
                            int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                            if (i != -1) {
                                CharSequence cs = tempStr.substring(i, selectionStart);
                                if (SmileUtils.containsKey(cs.toString())) {
                                    chatActivity.editText.getEditableText().delete(i, selectionStart);
                                } else {
                                    chatActivity.editText.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            } else {
                                chatActivity.editText.getEditableText().delete(selectionStart - 1, selectionStart);
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
        }
    }
}
