/*
 * Stores group notifies as rows that hold the notify's text, with its type, time, seq, state and
 * read and handle flags in their own columns, and reads them back newest first. The mark methods
 * change only the columns, and query lays the column values over the parsed text, so the columns
 * win over what the text says.
 */
package com.iflytek.cloud.im.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.iflytek.cloud.im.entity.msg.GroupNotifyMsg.GroupMsgContent;
import com.iflytek.cloud.im.entity.msg.MessageConstant;
import com.iflytek.cloud.im.utils.ParseMsg;

import java.util.ArrayList;

/**
 * Group notifies, one row per gMsgId (their cMsgID), with their type, read and handle status.
 */
public class GroupNotifyDb {

    /**
     * gMsgID is UNIQUE, so saving a notify with an id already stored replaces the old row.
     */
    static final String CREATE_TABLE = "CREATE TABLE group_notify (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "gMsgID TEXT UNIQUE, gid TEXT, gMsgType INTEGER, content TEXT, sendTime INTEGER, "
            + "seqID INTEGER, state INTEGER, hasRead INTEGER, handleStatus INTEGER)";

    private static final String[] COLUMNS = {"gMsgType", "content", "sendTime", "seqID", "state", "hasRead",
            "handleStatus"};

    public GroupNotifyDb(Context context) {
    }

    private SQLiteDatabase db() {
        return DbHelper.getInstance().getDatabase();
    }

    public boolean saveGroupMsg(GroupMsgContent msg) {
        ContentValues values = new ContentValues();
        values.put("gMsgID", msg.getCMsgID());
        values.put("gid", msg.getGid());
        values.put("gMsgType", msg.getgMsgType());
        values.put("content", msg.toString());
        values.put("sendTime", msg.getSendTime());
        values.put("seqID", msg.getSeqID());
        values.put("state", msg.getState());
        values.put("hasRead", msg.getHasRead());
        values.put("handleStatus", msg.getHandleStatus());
        // The replace writes every column from msg, so saving again sets hasRead and handleStatus
        // back to msg's values and gives the row a new _id.
        return db().insertWithOnConflict("group_notify", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public boolean hasGroupNotify() {
        // Reads only the newest row, so if that row's text cannot be parsed the answer is false
        // even when other rows exist.
        return !query(null, null, "1").isEmpty();
    }

    public boolean hasUnread() {
        // Only rows whose hasRead is 0 count as unread.
        return !query("hasRead = 0", null, "1").isEmpty();
    }

    public GroupMsgContent getLastGroupMsg() {
        ArrayList<GroupMsgContent> list = query(null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * All group notifies, the latest first.
     */
    public ArrayList<GroupMsgContent> getGroupNotifies() {
        return query(null, null, null);
    }

    /**
     * The unread group notifies, the latest first.
     */
    public ArrayList<GroupMsgContent> getGroupNotifyList() {
        return query("hasRead = 0", null, null);
    }

    public boolean markRead(String gMsgId) {
        return update(gMsgId, "hasRead", MessageConstant.MESSAGE_CONTENT_READED);
    }

    public boolean markAgreed(String gMsgId) {
        return update(gMsgId, "handleStatus", MessageConstant.MESSAGE_CONTENT_HANDLED);
    }

    public boolean markRefused(String gMsgId) {
        return update(gMsgId, "handleStatus", MessageConstant.MESSAGE_CONTENT_REFUSED);
    }

    private boolean update(String gMsgId, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // True only if a row with that gMsgID exists; the stored text is left as it was.
        return db().update("group_notify", values, "gMsgID = ?", new String[]{gMsgId}) > 0;
    }

    private ArrayList<GroupMsgContent> query(String selection, String[] args, String limit) {
        ArrayList<GroupMsgContent> list = new ArrayList<GroupMsgContent>();
        Cursor cursor = db().query("group_notify", COLUMNS, selection, args, null, null,
                "sendTime DESC, _id DESC", limit);
        try {
            while (cursor.moveToNext()) {
                // The stored type chooses how the text is parsed; a null result skips the row, so
                // a list can be shorter than the table.
                GroupMsgContent msg = ParseMsg.parse2GroupMsgContent(cursor.getString(1), cursor.getInt(0));
                if (msg == null) {
                    continue;
                }
                // Column values overwrite the parsed ones, because the mark methods change only
                // the columns.
                msg.setgMsgType(cursor.getInt(0));
                msg.setSendTime(cursor.getLong(2));
                msg.setSeqID(cursor.getLong(3));
                msg.setState(cursor.getInt(4));
                msg.setHasRead(cursor.getInt(5));
                msg.setHandleStatus(cursor.getInt(6));
                list.add(msg);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
