/*
 * Stores the current user's chat messages as rows that keep each message's text along with its
 * conversation key, parties, kind and changeable fields (time, seq, state, read flags) in columns.
 * The update methods touch only columns, and query rebuilds each message by parsing the text
 * according to its kind and then laying the column values over it. All access goes through
 * DbHelper's current instance, so init() must have run.
 */
package com.iflytek.cloud.im.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.iflytek.cloud.im.core.util.LogDebug;
import com.iflytek.cloud.im.entity.msg.CommonMsgContent;
import com.iflytek.cloud.im.entity.msg.MessageConstant;
import com.iflytek.cloud.im.entity.msg.MessageContent;
import com.iflytek.cloud.im.entity.msg.TipMsg;
import com.iflytek.cloud.im.utils.ParseMsg;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chat messages and tips, one row per cMsgID, with the conversation they belong to: the group
 * for a group message (recvType 1), else the other user. Messages are ordered by sendTime, then
 * by arrival.
 */
public class MessageDb {

    static final String CREATE_TABLE = "CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "cMsgID TEXT UNIQUE, conversation TEXT, sender TEXT, receiver TEXT, recvType INTEGER, "
            + "kind INTEGER, content TEXT, sendTime INTEGER, seqID INTEGER, state INTEGER, "
            + "hasRead INTEGER, otherSideRead INTEGER)";

    /**
     * Index order used by query: 0 kind, 1 content, 2 sendTime, 3 seqID, 4 state, 5 hasRead, 6
     * otherSideRead.
     */
    private static final String[] COLUMNS = {"kind", "content", "sendTime", "seqID", "state", "hasRead",
            "otherSideRead"};
    private static final String ORDER = "sendTime, _id";
    private static final String ORDER_DESC = "sendTime DESC, _id DESC";

    /**
     * The kind is saved with each row so that query can pick the matching parser for its text.
     */
    private static final int KIND_PLAIN = 0;
    private static final int KIND_COMMON = 1;
    private static final int KIND_TIP = 2;

    public MessageDb(Context context) {
    }

    private SQLiteDatabase db() {
        return DbHelper.getInstance().getDatabase();
    }

    /**
     * Adds the message, or replaces the stored one with the same cMsgID.
     */
    public boolean saveMessage(MessageContent message) {
        String conversation;
        // For current user a: a group message is filed under the group held in receiver. A message
        // from a to b, or one with no sender, is filed under b, the receiver, and a message from b
        // to a is filed under b, the sender, so both directions of a chat share one conversation.
        if (message.getRecvType() == MessageConstant.MESSAGE_CONTENT_RECEIVE_TYPE_GROUP || message.getSender() == null
                || message.getSender().equals(DbHelper.getInstance().getUserId())) {
            conversation = message.getReceiver();
        } else {
            conversation = message.getSender();
        }
        ContentValues values = new ContentValues();
        values.put("cMsgID", message.getCMsgID());
        values.put("conversation", conversation);
        values.put("sender", message.getSender());
        values.put("receiver", message.getReceiver());
        values.put("recvType", message.getRecvType());
        // TipMsg is tested first, so a message that is both a TipMsg and a CommonMsgContent is
        // stored as a tip.
        values.put("kind", message instanceof TipMsg ? KIND_TIP
                : message instanceof CommonMsgContent ? KIND_COMMON : KIND_PLAIN);
        // toString must give JSON that query's parser for this kind accepts, or the row is skipped
        // when read.
        values.put("content", message.toString());
        values.put("sendTime", message.getSendTime());
        values.put("seqID", message.getSeqID());
        values.put("state", message.getState());
        values.put("hasRead", message.getHasRead());
        values.put("otherSideRead", message.getOtherSideRead());
        // cMsgID is UNIQUE, so a message already stored is replaced whole, read flags included,
        // and gets a new _id that places it after others with the same sendTime.
        return db().insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public MessageContent getMessage(String cMsgID) {
        List<MessageContent> list = query("cMsgID = ?", new String[]{cMsgID}, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public MessageContent getLastMessage(String conversation) {
        List<MessageContent> list = query("conversation = ?", new String[]{conversation}, ORDER_DESC, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The conversations, the one with the latest message first.
     */
    public List<String> getConversationIds() {
        List<String> ids = new ArrayList<String>();
        Cursor cursor = db().rawQuery("SELECT conversation FROM message GROUP BY conversation "
                + "ORDER BY MAX(sendTime) DESC", null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    public boolean hasConversation(String conversation) {
        return exists("conversation = ?", new String[]{conversation});
    }

    public boolean removeConversation(String conversation) {
        // Deletes every message of the conversation; false if none was stored.
        return db().delete("message", "conversation = ?", new String[]{conversation}) > 0;
    }

    /**
     * Marks the messages of the conversation up to the seq id read.
     */
    public boolean updateReadState(String conversation, long updateSeqId) {
        ContentValues values = new ContentValues();
        values.put("hasRead", MessageConstant.MESSAGE_CONTENT_READED);
        // seqID is bound as text, and the column's INTEGER affinity makes SQLite compare it as a
        // number. With updateSeqId 10, unread rows with seqID 3 and 10 are marked but seqID 11 is
        // not. Rows already read are excluded, so a repeated call returns false.
        return db().update("message", values, "conversation = ? AND seqID <= ? AND hasRead = 0",
                new String[]{conversation, String.valueOf(updateSeqId)}) > 0;
    }

    /**
     * Marks the messages sent to the contact up to the seq id read by the other side.
     */
    public boolean updateOtherSideRead(String contact, long updateSeqId) {
        ContentValues values = new ContentValues();
        values.put("otherSideRead", MessageConstant.MESSAGE_CONTENT_READED);
        // Matches on receiver rather than conversation, and only rows not yet marked; returns true
        // only if some row changed.
        return db().update("message", values, "receiver = ? AND seqID <= ? AND otherSideRead = 0",
                new String[]{contact, String.valueOf(updateSeqId)}) > 0;
    }

    public boolean updateMsgState(String cMsgID, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        return db().update("message", values, "cMsgID = ?", new String[]{cMsgID}) > 0;
    }

    public boolean updateSentMsg(String cMsgID, long seqID, long sendTime, int state) {
        ContentValues values = new ContentValues();
        values.put("seqID", seqID);
        values.put("sendTime", sendTime);
        values.put("state", state);
        // sendTime is an ordering key, so this can move the message within its conversation's
        // list.
        return db().update("message", values, "cMsgID = ?", new String[]{cMsgID}) > 0;
    }

    public ArrayList<MessageContent> getMessageList(String conversation) {
        return query("conversation = ?", new String[]{conversation}, ORDER, null);
    }

    /**
     * At most count messages of the conversation that come before oriMsg, oldest first.
     */
    public ArrayList<MessageContent> getMessagesBefore(String conversation, int count, MessageContent oriMsg) {
        String time = String.valueOf(oriMsg.getSendTime());
        // Example: for rows with sendTime 100 (_id 1), 200 (_id 2), 200 (_id 3) and 300 (_id 4),
        // oriMsg _id 3 and count 5, rows 1 and 2 match, giving [1, 2]; with count 1, only row 2 is
        // kept. If oriMsg is not stored, the subquery yields NULL, so only strictly earlier
        // sendTimes count.
        ArrayList<MessageContent> list = query("conversation = ? AND (sendTime < ? OR (sendTime = ? AND "
                        + "_id < (SELECT _id FROM message WHERE cMsgID = ?)))",
                new String[]{conversation, time, time, oriMsg.getCMsgID()}, ORDER_DESC, String.valueOf(count));
        // Reading newest first under the limit keeps the messages closest to oriMsg, and reversing
        // them returns that set oldest first.
        Collections.reverse(list);
        return list;
    }

    public ArrayList<MessageContent> getUnreadMessages(String conversation) {
        return query("conversation = ? AND hasRead = 0", new String[]{conversation}, ORDER, null);
    }

    public boolean hasUnread() {
        // Checks all of the user's conversations at once.
        return exists("hasRead = 0", null);
    }

    private boolean exists(String selection, String[] args) {
        // LIMIT 1 on _id, so the result is true as soon as one matching row exists.
        Cursor cursor = db().query("message", new String[]{"_id"}, selection, args, null, null, null, "1");
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private ArrayList<MessageContent> query(String selection, String[] args, String order, String limit) {
        ArrayList<MessageContent> list = new ArrayList<MessageContent>();
        Cursor cursor = db().query("message", COLUMNS, selection, args, null, null, order, limit);
        try {
            while (cursor.moveToNext()) {
                MessageContent msg;
                try {
                    String content = cursor.getString(1);
                    switch (cursor.getInt(0)) {
                        case KIND_COMMON:
                            msg = ParseMsg.parse2CommonContent(content);
                            break;
                        case KIND_TIP:
                            msg = ParseMsg.parse2TipMsg(content);
                            break;
                        default:
                            // Plain rows, and any kind value not handled above, are built directly
                            // from the stored JSON.
                            msg = new MessageContent(new JSONObject(content));
                            break;
                    }
                } catch (JSONException e) {
                    // An unreadable row is logged and skipped, so the list can hold fewer messages
                    // than there are matching rows.
                    LogDebug.e("MessageDb", "stored message unreadable");
                    continue;
                }
                // Column values override those from the text, because the update methods change
                // only the columns.
                msg.setSendTime(cursor.getLong(2));
                msg.setSeqID(cursor.getLong(3));
                msg.setState(cursor.getInt(4));
                msg.setHasRead(cursor.getInt(5));
                msg.setOtherSideRead(cursor.getInt(6));
                list.add(msg);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
