/*
 * Plain holder of one conversation's display data. Nothing is checked or derived: every field is
 * stored and returned as given, and unset fields stay null or 0.
 */
package com.iflytek.cloud.im.entity.conversation;

import com.iflytek.cloud.im.entity.msg.MessageContent;

/**
 * A conversation: its title (the other user's id, the group id, or "群通知"), its type (the
 * recvType of its messages, 2 for the group notifies), its last message and unread count.
 */
public class Conversation {

    private String conversationTitle;
    private int conversationType;
    private MessageContent lastMsg;
    /**
     * Kept apart from lastMsg, so each is changed by its own setter and the two can differ.
     */
    private String lastMsgID;
    private long lastSendTime;
    /**
     * The unread count starts at 0 and changes only through setNumOfNotReadMsg.
     */
    private int numOfNotReadMsg;

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTile(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public MessageContent getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(MessageContent lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getLastMsgID() {
        return lastMsgID;
    }

    public void setLastMsgID(String lastMsgID) {
        this.lastMsgID = lastMsgID;
    }

    public long getLastSendTime() {
        return lastSendTime;
    }

    public void setLastSendTime(long lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    public int getNumOfNotReadMsg() {
        return numOfNotReadMsg;
    }

    public void setNumOfNotReadMsg(int numOfNotReadMsg) {
        this.numOfNotReadMsg = numOfNotReadMsg;
    }
}
