/*
 * Keeps one process-wide helper for the current user's SQLite file. init must run before the table
 * classes touch the database, and switching to another user closes the previous file first.
 */
package com.iflytek.cloud.im.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The store of the current user: one SQLite database per user ("im_<userId>.db") holding the
 * tables of MessageDb, SeqDb, GroupDb and GroupNotifyDb.
 */
public class DbHelper {

    private static final int VERSION = 1;

    private static DbHelper instance;

    private final String userId;
    private final SQLiteOpenHelper openHelper;

    private DbHelper(Context context, String userId) {
        this.userId = userId;
        // The user id goes into the file name, so init(context, "42") opens im_42.db and each user
        // keeps separate data.
        openHelper = new SQLiteOpenHelper(context, "im_" + userId + ".db", null, VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when the file is opened for the first time and does not yet exist; all
                // four tables are created together.
                db.execSQL(MessageDb.CREATE_TABLE);
                db.execSQL(SeqDb.CREATE_TABLE);
                db.execSQL(GroupDb.CREATE_TABLE);
                db.execSQL(GroupNotifyDb.CREATE_TABLE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Opens the store of this user, closing the one opened before.
     */
    public static synchronized void init(Context context, String userId) {
        if (instance != null) {
            instance.openHelper.close();
        }
        instance = new DbHelper(context, userId);
    }

    /**
     * Null before init() and after close().
     */
    public static DbHelper getInstance() {
        // The table classes call getDatabase() on this result without a check, so they need init()
        // to have run.
        return instance;
    }

    public static synchronized void close() {
        if (instance != null) {
            instance.openHelper.close();
            instance = null;
        }
    }

    public String getUserId() {
        return userId;
    }

    public SQLiteDatabase getDatabase() {
        // Opens the file on first use, creating the tables at that point; later calls return the
        // same open database until close.
        return openHelper.getWritableDatabase();
    }
}
