/*
 * Stores the last seq id per key in the SQLite table "seq", using the database that
 * DbHelper.getInstance() returns on each call.
 */
package com.iflytek.cloud.im.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The last seq id kept under each key ("user_seqid", "group_notify_seqid", "max_seq_id", a
 * group id).
 */
public class SeqDb {

    static final String CREATE_TABLE = "CREATE TABLE seq (seq_key TEXT PRIMARY KEY, seq_id INTEGER)";

    public SeqDb(Context context) {
    }

    private SQLiteDatabase db() {
        return DbHelper.getInstance().getDatabase();
    }

    public void updateSeqId(long seqId, String key) {
        ContentValues values = new ContentValues();
        values.put("seq_key", key);
        values.put("seq_id", seqId);
        // seq_key is the primary key, so CONFLICT_REPLACE turns a write to a known key into a
        // replacement of its row; e.g. writing 5 and then 7 under "user_seqid" leaves one row
        // holding 7.
        db().insertWithOnConflict("seq", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 0 when nothing is kept under the key.
     */
    public long getSeqId(String key) {
        Cursor cursor = db().query("seq", new String[]{"seq_id"}, "seq_key = ?", new String[]{key},
                null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
