/*
 * Keeps one process-wide facade over the per-user database helpers for messages, sequence ids,
 * groups and group notifications, and routes every read and write through them. init must run
 * before getInstance returns anything. It opens the database helper for a user id and builds the
 * four table helpers. Almost every public method first calls checkDbs, which reopens the helper
 * and rebuilds any table object that release left null. Conversation views are assembled here from
 * the last stored message and the unread list, and group notifications are folded into one
 * synthetic conversation.
 */
package com.iflytek.cloud.im.core.service;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.cloud.im.core.db.DbHelper;
import com.iflytek.cloud.im.core.db.GroupDb;
import com.iflytek.cloud.im.core.db.GroupNotifyDb;
import com.iflytek.cloud.im.core.db.MessageDb;
import com.iflytek.cloud.im.core.db.SeqDb;
import com.iflytek.cloud.im.core.util.LogDebug;
import com.iflytek.cloud.im.core.util.PreferenceHelper;
import com.iflytek.cloud.im.entity.conversation.Conversation;
import com.iflytek.cloud.im.entity.group.Group;
import com.iflytek.cloud.im.entity.msg.ACKMsg;
import com.iflytek.cloud.im.entity.msg.GroupNotifyMsg.GroupMsgContent;
import com.iflytek.cloud.im.entity.msg.MessageConstant;
import com.iflytek.cloud.im.entity.msg.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * public extends which all of the message management should be visited through this manager.<br>
 * Contains: <br>
 * 1. save/get message                    <br>
 * 2. save/get contact                    <br>
 * 3. updates message state               <br>
 * 4. updates session read/unread state   <br>
 */
public class IMCoreDbManager {
    /**
     * Table helpers. Each is built with the shared context, nulled by release, and rebuilt on
     * demand by checkDbs.
     */
    private MessageDb msgDb;
    private SeqDb seqDb;
    private GroupDb groupDb;
    private GroupNotifyDb groupNotifyDb;

    /**
     * Single instance. It stays null until init and goes back to null after release.
     */
    private static IMCoreDbManager instance;

    /**
     * Owner of the database. When empty, getUserId may fill it from stored preferences.
     */
    private String userId;

    private Context context;

    /**
     * Guards only saveGroup. Every other read and write runs without this lock.
     */
    private Object lock = new Object();

    private IMCoreDbManager(Context context, String userId) {
        this.context = context;
        this.userId = userId;

        // init dbs
        DbHelper.init(context, userId);
        // Built right after DbHelper.init for this user. checkDbs repeats the same order when it
        // rebuilds them.
        msgDb = new MessageDb(context);
        seqDb = new SeqDb(context);
        groupDb = new GroupDb(context);
        groupNotifyDb = new GroupNotifyDb(context);
    }

    public static void init(Context context, String userId){
        // Only the first call builds the instance. Later calls are ignored, even with another user
        // id, until release clears it. An empty user id falls back to the uid held by
        // ImClientCommon.
        if (instance == null) {
            if (TextUtils.isEmpty(userId)) {
                userId = ImClientCommon.getUid();
            }
            instance = new IMCoreDbManager(context, userId);
        }
    }


    public static IMCoreDbManager getInstance() {
        return instance;
    }

    /**
     * Closes the shared helper and drops the singleton, so getInstance returns null until init
     * runs again. A reference kept by a caller still works, because checkDbs reopens everything on
     * its next call.
     */
    public void release() {
        DbHelper.close();
        instance = null;
        msgDb = null;
        seqDb = null;
        groupDb = null;
        groupNotifyDb = null;
    }

    private void checkDbs() {
        // Reopens the helper with getUserId, which may pull the uid from preferences. It then
        // recreates only the table helpers that are null and keeps the others.
        if (DbHelper.getInstance() == null) {
            DbHelper.init(context, getUserId());
        }
        if (msgDb == null) {
            msgDb = new MessageDb(context);
        }
        if (groupDb == null) {
            groupDb = new GroupDb(context);
        }
        if (seqDb == null) {
            seqDb = new SeqDb(context);
        }
        if (groupNotifyDb == null) {
            groupNotifyDb = new GroupNotifyDb(context);
        }
    }

    //-------------------------------------- Activity operation --------------------------------------//

    public String getUserId(){
        // The cached id wins. Otherwise the CURRENT_USER_ID preference is read and cached. When
        // neither exists, an error is logged and null is returned.
        if (TextUtils.isEmpty(userId)) {
            String uid = PreferenceHelper.getInstance().getString("CURRENT_USER_ID");
            if(TextUtils.isEmpty(uid)) {
                LogDebug.e("IMClientCoreDB", "Uid is null");
                return null;
            }
            userId = uid;
        }
        return userId;
    }

    //-------------------------------------- Contact DB Services --------------------------------------//
    public List<Conversation> getConversations(){
        // Returns null, not an empty list, when no conversation ids remain. The system-notify id
        // is removed before that check, so a user who has only system notifications also gets
        // null. Ids with no last message are skipped, and the group-notify entry is appended last
        // when one exists.
        List<String> contactIds = getConversationIds();
        contactIds.remove("$SystemNotify$");    // 系统消息不在会话列表中
        List<Conversation> contacts = null;
        if (contactIds.size() == 0) {
            LogDebug.d("IMClientCoreDB", "当前用户未与其他人联系过");
        } else {
            contacts = new ArrayList<Conversation>();
            for (String contactId : contactIds){
                Conversation contact = getConversation(contactId);
                if(contact != null) {
                    contacts.add(contact);
                }
            }
            // 添加群通知

            Conversation groupNotify = getGroupNotifyConversation();
            if(groupNotify != null) {
                contacts.add(groupNotify);
            }
        }
        return contacts;
    }

    public Conversation getConversation(String conversationId){
        checkDbs();
        // A conversation exists only when it has a last message. Its type, id and send time are
        // copied from that message. The unread count is the size of the unread list, or 0 when
        // that list is null or empty.
        MessageContent msg = msgDb.getLastMessage(conversationId);
        Conversation contact = null;
        if (msg == null) {
            contact = null;
        } else {
            contact = new Conversation();
            contact.setConversationTile(conversationId);
            contact.setConversationType(msg.getRecvType());
            contact.setLastMsg(msg);
            contact.setLastMsgID(msg.getCMsgID());
            contact.setLastSendTime(msg.getSendTime());

            ArrayList<MessageContent> messages = getUnreadMessages(conversationId);
            if (messages != null && messages.size() > 0) {
                contact.setNumOfNotReadMsg(messages.size());
            } else {
                contact.setNumOfNotReadMsg(0);
            }
        }
        return contact;
    }

    public List<String> getConversationIds(){
        checkDbs();
        return msgDb.getConversationIds();
    }

    //-------------------------------------- Message DB Services --------------------------------------//
    public MessageContent getMessage(String cMsgId){
        checkDbs();
        return msgDb.getMessage(cMsgId);
    }

    public boolean saveMessage(MessageContent message) {
        checkDbs();
        if (message == null) {
            LogDebug.w("IMClientCoreDB", "content is null");
            return false;
        } else {
            return msgDb.saveMessage(message);
        }
    }

    public boolean hasUnreadMessages(Conversation conversation) {
        checkDbs();
        // Personal and group conversations count unread messages keyed by the title. The
        // group-notify entry asks the notification table instead, and any other type reports
        // false.
        if(conversation.getConversationType() == MessageConstant.MESSAGE_CONTENT_RECEIVE_TYPE_PERSONAL
                || conversation.getConversationType() == MessageConstant.MESSAGE_CONTENT_RECEIVE_TYPE_GROUP) {
            return !msgDb.getUnreadMessages(conversation.getConversationTitle()).isEmpty();
        } else if(conversation.getConversationType() == MessageConstant.MESSAGE_CONTENT_RECEIVE_TYPE_GROUP_NOTIFY) {
            return groupNotifyDb.hasUnread();
        }
        return false;
    }

    /**
     * 查询是否存在某个对话
     * @param conversationTitle
     * @return
     */
    public boolean hasConversation(String conversationTitle) {
        checkDbs();
        return msgDb.hasConversation(conversationTitle);
    }

    public boolean removeConversation(String conversationTitle) {
        checkDbs();
        return msgDb.removeConversation(conversationTitle);
    }

    /**
     * 方法说明:更新消息已读状态
     * @param contact 对话标题，即对方的用户id
     */
    public Boolean updateReadState(String contact, long updateSeqId){
        checkDbs();
        return msgDb.updateReadState(contact, updateSeqId);
    }

    public Boolean updateOtherSideRead(String contact, long updateSeqId) {
        checkDbs();
        return msgDb.updateOtherSideRead(contact, updateSeqId);
    }

    /**
     * 方法说明:更新消息发送状态
     * @param cMsgID 消息的id
     * @param msgState 消息状态，只接受0、1、2、3
     */
    public boolean updateMsgState(String cMsgID, int msgState){
        // States outside the four send constants are rejected with false before the database is
        // touched. For example, a state of 7 returns false and writes nothing.
        if (msgState != MessageConstant.MESSAGE_CONTENT_SEND_ING && msgState != MessageConstant.MESSAGE_CONTENT_SEND_DONE
                && msgState != MessageConstant.MESSAGE_CONTENT_SEND_DEFAULT && msgState != MessageConstant.MESSAGE_CONTENT_SEND_UN) {
            return false;
        }

        checkDbs();
        return msgDb.updateMsgState(cMsgID, msgState);
    }

    public boolean updateSentMsg(ACKMsg ack){
        checkDbs();
        // Marks the message as sent and stores the seq id and send time carried by the server ack.
        return msgDb.updateSentMsg(ack.getCMsgID(), ack.getSeqID(), ack.getSendTime(), MessageConstant.MESSAGE_CONTENT_SEND_DONE);
    }

    public ArrayList<MessageContent> getMessageList(String contact){
        checkDbs();
        return msgDb.getMessageList(contact);
    }

    public ArrayList<MessageContent> getMessagesBefore(String contact, int count, MessageContent oriMsg){
        checkDbs();
        return msgDb.getMessagesBefore(contact, count, oriMsg);
    }

    public ArrayList<MessageContent> getUnreadMessages(String title) {
        checkDbs();
        return msgDb.getUnreadMessages(title);
    }

    public boolean hasUnread() {
        checkDbs();
        return msgDb.hasUnread();
    }

    //-------------------------------------- Group Notification Services --------------------------------------//
    public boolean saveGroupMsg(GroupMsgContent groupMessage) {
        // A null notification is logged and rejected before reaching the notification table.
        checkDbs();
        if (groupMessage == null) {
            LogDebug.d("IMClientCoreDB", "content is null");
            return false;
        } else {
            return groupNotifyDb.saveGroupMsg(groupMessage);
        }
    }

    public Conversation getGroupNotifyConversation() {
        // Built from the newest stored group notification, or null when there is none. The title
        // is a fixed label. The type is the group-notify constant, which hasUnreadMessages uses to
        // pick the notification table. The count shown is the size of getGroupNotifyList.
        checkDbs();
        Conversation conversation = new Conversation();
        GroupMsgContent notifyContent = groupNotifyDb.getLastGroupMsg();
        if (notifyContent == null) {
            conversation = null;
        } else {
            conversation.setLastMsg(notifyContent);
            conversation.setLastSendTime(notifyContent.getSendTime());
            conversation.setLastMsgID(notifyContent.getCMsgID());
            conversation.setConversationTile("群通知");
            conversation.setConversationType(MessageConstant.MESSAGE_CONTENT_RECEIVE_TYPE_GROUP_NOTIFY);
            conversation.setNumOfNotReadMsg(getGroupNotifyList().size());
        }

        return conversation;
    }

    public boolean hasGroupNotify() {
        checkDbs();
        return groupNotifyDb.hasGroupNotify();
    }

    public ArrayList<GroupMsgContent> getGroupNotifies() {
        checkDbs();
        return groupNotifyDb.getGroupNotifies();
    }

    public boolean updateGroupNotifyState(String gMsgId, int state){
        checkDbs();
        // Codes 1, 2 and 3 mark the notification read, agreed or refused. Any other code writes
        // nothing and returns false.
        boolean res = false;;
        switch (state) {
            case 1: // 已读
                res = groupNotifyDb.markRead(gMsgId);
                break;
            case 2: // 已同意
                res = groupNotifyDb.markAgreed(gMsgId);
                break;
            case 3: // 已拒绝
                res = groupNotifyDb.markRefused(gMsgId);
                break;
        }
        return res;
    }

    public ArrayList<GroupMsgContent> getGroupNotifyList(){
        checkDbs();
        return groupNotifyDb.getGroupNotifyList();
    }

    //-------------------------------------- Seq Services --------------------------------------//
    public void updateSeqId(MessageContent notifyMsgContent, boolean isForGroupNotify) {
        // A null message writes nothing, which covers an ack whose message could not be read back.
        // The same seq id is also written under max_seq_id on every call.
        if (notifyMsgContent != null) {
            long seqID = notifyMsgContent.getSeqID();

            // 更新UpdateSeqID表和MaxSeqID表
            String seqKey = "user_seqid";

            // The seq key is chosen as follows: "group_notify_seqid" for group notifies, the
            // receiver id for recvType 1, and "user_seqid" otherwise. Example: a recvType 1
            // message to "g1" with seq 42 stores 42 under "g1" and under "max_seq_id".
            if (isForGroupNotify) {
                seqKey = "group_notify_seqid";
            } else {
                if (notifyMsgContent.getRecvType() == MessageConstant.MESSAGE_CONTENT_RECEIVE_TYPE_GROUP) {
                    seqKey = notifyMsgContent.getReceiver();
                }
            }

            checkDbs();
            seqDb.updateSeqId(seqID, seqKey);
            seqDb.updateSeqId(seqID, "max_seq_id");
        }
    }

    public long getSeqId(String seqKey) {
        checkDbs();
        return seqDb.getSeqId(seqKey);
    }

    /**
     * 当前用户的seqId
     * @return seqId
     */
    public long getUserSeqId() {
        // Reads the key that updateSeqId uses for messages that are neither group notifications
        // nor group-type messages.
        return getSeqId("user_seqid");
    }

    public long getGroupNotifySeqId() {
        return getSeqId("group_notify_seqid");
    }

    //-------------------------------------- Group Contacts Services --------------------------------------//

    public boolean saveGroup(Group group) {
        checkDbs();
        // Group saves are serialised on lock. Reads of the group table are not.
        synchronized (lock) {
            return groupDb.saveGroup(group);
        }
    }

    public List<Group> getAllGroups(){
        checkDbs();
        return groupDb.getAllGroups();
    }

    public List<Group> getJoinedGroups() {
        checkDbs();
        return groupDb.getJoinedGroups();
    }

    public List<Group> getDisbandedGroups() {
        checkDbs();
        return groupDb.getDisbandedGroups();
    }

    public Group getGroup(String gid) {
        checkDbs();
        // An empty id returns null without querying the table. getGroupName and getGroupOwner
        // below follow the same rule.
        return TextUtils.isEmpty(gid) ? null :groupDb.getGroup(gid);
    }

    public String getGroupName(String groupId) {
        checkDbs();
        return TextUtils.isEmpty(groupId) ? null : groupDb.getGroupName(groupId);
    }

    public String getGroupOwner(String groupId) {
        checkDbs();
        return TextUtils.isEmpty(groupId) ? null : groupDb.getGroupOwner(groupId);
    }

    public boolean removeGroup(String gid) {
        checkDbs();
        // Unlike the getters above, this has no empty-id check, so the id goes straight to the
        // table.
        return groupDb.removeGroup(gid);
    }
}
