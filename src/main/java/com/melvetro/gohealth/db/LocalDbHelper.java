/*
 * The one SQLiteOpenHelper for the app's local database. getInstance keeps a single instance built
 * on the application context, and onCreate builds both tables when the database file is first
 * created.
 */
package com.melvetro.gohealth.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：聊天联系人表和会话表
 */
public class LocalDbHelper extends SQLiteOpenHelper {
    public static final String CONTACT_TABLE = "contacts";
    public static final String CONVERSATION_TABLE = "conversations";

    private static LocalDbHelper instance;

    private LocalDbHelper(Context context) {
        // Raising this version number makes SQLiteOpenHelper call onUpgrade instead of onCreate on
        // devices that already have the file.
        super(context, "gohealth_local.db", null, 1);
    }

    public static synchronized LocalDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocalDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + CONTACT_TABLE + " (username TEXT PRIMARY KEY, nick TEXT, header TEXT)");
        // username is the primary key in both tables, so each name has at most one row.
        db.execSQL("CREATE TABLE " + CONVERSATION_TABLE + " (username TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
