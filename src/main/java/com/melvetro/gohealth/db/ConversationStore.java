/*
 * Deletes conversation rows by username through the shared LocalDbHelper singleton.
 */
package com.melvetro.gohealth.db;

import android.content.Context;

/**
 * 会话的本地记录
 */
public class ConversationStore {
    private final LocalDbHelper helper;

    public ConversationStore(Context context) {
        helper = LocalDbHelper.getInstance(context);
    }

    /**
     * 删除与该用户(或群)的会话记录
     */
    public void delete(String username) {
        // The name is bound as a parameter; when no row matches, nothing is deleted.
        helper.getWritableDatabase().delete(LocalDbHelper.CONVERSATION_TABLE, "username = ?", new String[] {username});
    }
}
