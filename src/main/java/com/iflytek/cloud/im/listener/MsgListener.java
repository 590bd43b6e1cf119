/*
 * Single entry point for incoming IM messages; implementations tell the kinds apart by the
 * MessageContent subclass they receive.
 */
package com.iflytek.cloud.im.listener;

import com.iflytek.cloud.im.entity.msg.MessageContent;

/**
 * Receives the arriving messages on the main thread: CommonMsgContent, ReadedReceiptMsg,
 * OtherSideReadedNotifyMsg, TipMsg, GroupMsgContent and SystemMsgContent.
 */
public interface MsgListener {
    void onMsg(MessageContent content);
}
