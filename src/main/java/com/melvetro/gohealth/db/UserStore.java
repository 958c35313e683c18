/*
 * Stores chat contacts in the contacts table of the shared database and reads them back into a map
 * keyed by username. saveContactList replaces the whole set, and load builds new User objects from
 * the stored rows.
 */
package com.melvetro.gohealth.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvetro.gohealth.model.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天联系人的本地保存与读取
 */
public class UserStore {
    private final LocalDbHelper helper;

    public UserStore(Context context) {
        helper = LocalDbHelper.getInstance(context);
    }

    /**
     * 保存联系人列表，替换原有的全部联系人
     */
    public void saveContactList(List<User> users) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The delete and all the writes share one transaction; if any step throws, endTransaction
        // rolls back and the previous contacts stay.
        db.beginTransaction();
        try {
            db.delete(LocalDbHelper.CONTACT_TABLE, null, null);
            // An empty list leaves the table empty.
            for (User user : users) {
                ContentValues values = new ContentValues();
                values.put("username", user.getUsername());
                values.put("nick", user.getNick());
                values.put("header", user.getHeader());
                // replace instead of insert: a username that appears twice in the list leaves only
                // its last entry rather than failing on the primary key.
                db.replace(LocalDbHelper.CONTACT_TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 读取联系人，以用户名为键
     */
    public Map<String, User> load() {
        Map<String, User> users = new HashMap<String, User>();
        Cursor cursor = helper.getReadableDatabase().query(LocalDbHelper.CONTACT_TABLE,
                new String[] {"username", "nick", "header"}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                User user = new User();
                user.setUsername(cursor.getString(0));
                user.setNick(cursor.getString(1));
                user.setHeader(cursor.getString(2));
                // Keys cannot collide because username is the primary key; with no stored contacts
                // the map is empty.
                users.put(user.getUsername(), user);
            }
        } finally {
            cursor.close();
        }
        return users;
    }
}
