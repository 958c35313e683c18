/*
 * Process-wide singleton whose clear empties the contacts and conversations tables of the shared
 * local database and deletes the cached home page file.
 */
package com.melvetro.gohealth.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.db.LocalDbHelper;

import java.io.File;

/**
 * 退出登录时清除当前用户的本地缓存：联系人、会话记录和首页缓存文件
 */
public class CacheCleaner {
    private static CacheCleaner instance;
    private final Context context;

    private CacheCleaner(Context context) {
        // Keeps the application context, so the singleton never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized CacheCleaner getInstance(Context context) {
        if (instance == null) {
            instance = new CacheCleaner(context);
        }
        return instance;
    }

    public void clear() {
        SQLiteDatabase db = LocalDbHelper.getInstance(context).getWritableDatabase();
        db.delete(LocalDbHelper.CONTACT_TABLE, null, null);
        db.delete(LocalDbHelper.CONVERSATION_TABLE, null, null);
        // File.delete returns false instead of throwing when the file is absent, and that result
        // is ignored.
        new File(Constants.rootDir + "/AndroidHome/homepage.txt").delete();
    }
}
