/*
 * Stores each group of the current user as one row keyed by gid, and reads the rows back as Group
 * objects in the order they were stored. Every method goes through DbHelper's current instance, so
 * it uses whichever user's file init() opened last.
 */
package com.iflytek.cloud.im.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.iflytek.cloud.im.entity.group.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's groups: id, name, owner and whether disbanded.
 */
public class GroupDb {

    /**
     * disbanded holds 1 or 0, and the filters for joined and disbanded groups match only these two
     * values.
     */
    static final String CREATE_TABLE = "CREATE TABLE im_group (gid TEXT PRIMARY KEY, name TEXT, "
            + "owner TEXT, disbanded INTEGER)";

    private static final String[] COLUMNS = {"gid", "name", "owner", "disbanded"};

    public GroupDb(Context context) {
    }

    private SQLiteDatabase db() {
        return DbHelper.getInstance().getDatabase();
    }

    /**
     * Adds the group or replaces the stored one with the same id.
     */
    public boolean saveGroup(Group group) {
        ContentValues values = new ContentValues();
        values.put("gid", group.getGid());
        values.put("name", group.getName());
        values.put("owner", group.getOwner());
        values.put("disbanded", group.isDisbanded() ? 1 : 0);
        // REPLACE deletes the old row and inserts a new one, so a group saved again moves to the
        // end of the rowid order; the result is false when SQLite returns -1.
        return db().insertWithOnConflict("im_group", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public List<Group> getAllGroups() {
        return query(null, null);
    }

    public List<Group> getJoinedGroups() {
        return query("disbanded = ?", new String[]{"0"});
    }

    public List<Group> getDisbandedGroups() {
        return query("disbanded = ?", new String[]{"1"});
    }

    public Group getGroup(String gid) {
        List<Group> groups = query("gid = ?", new String[]{gid});
        // gid is the primary key, so there is at most one match; the result is null when none
        // exists.
        return groups.isEmpty() ? null : groups.get(0);
    }

    public String getGroupName(String gid) {
        Group group = getGroup(gid);
        return group == null ? null : group.getName();
    }

    public String getGroupOwner(String gid) {
        Group group = getGroup(gid);
        return group == null ? null : group.getOwner();
    }

    public boolean removeGroup(String gid) {
        // True only if a row was deleted, so an unknown gid gives false.
        return db().delete("im_group", "gid = ?", new String[]{gid}) > 0;
    }

    private List<Group> query(String selection, String[] args) {
        List<Group> groups = new ArrayList<Group>();
        // Ordered by rowid, which is storage order; a null selection reads every row, and an empty
        // table gives an empty list, never null.
        Cursor cursor = db().query("im_group", COLUMNS, selection, args, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                groups.add(new Group(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getInt(3) == 1));
            }
        } finally {
            cursor.close();
        }
        return groups;
    }
}
