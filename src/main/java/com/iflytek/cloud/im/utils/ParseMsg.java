/*
 * Converts JSON text from the IM connection into message objects. parse2MsgFromJson splits a
 * packet body into its service type, command and content string, and each other method wraps one
 * content string in a typed message. Most of them pass JSONException on to the caller. parse2Ack
 * and parse2GroupMsgContent instead catch it, log the raw text under the ParseMsg tag and return a
 * fallback, so callers of those two never see the exception.
 */
package com.iflytek.cloud.im.utils;

import com.iflytek.cloud.im.core.util.LogDebug;
import com.iflytek.cloud.im.entity.msg.ACKMsg;
import com.iflytek.cloud.im.entity.msg.CommonMsgContent;
import com.iflytek.cloud.im.entity.msg.GroupNotifyMsg.GroupMsgContent;
import com.iflytek.cloud.im.entity.msg.GroupNotifyMsg.GroupNotifyKickMsg;
import com.iflytek.cloud.im.entity.msg.GroupNotifyMsg.GroupRemoveGroupMsg;
import com.iflytek.cloud.im.entity.msg.ImMessage;
import com.iflytek.cloud.im.entity.msg.MessageConstant;
import com.iflytek.cloud.im.entity.msg.OtherSideReadedNotifyMsg;
import com.iflytek.cloud.im.entity.msg.ReadedReceiptMsg;
import com.iflytek.cloud.im.entity.msg.SystemMsgContent;
import com.iflytek.cloud.im.entity.msg.TipMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses packet bodies and message contents (JSON) into the message classes.
 */
public class ParseMsg {

    private static final String TAG = "ParseMsg";

    public static ImMessage parse2MsgFromJson(String body) throws JSONException {
        // Missing keys do not fail: optInt gives 0 and optString gives an empty string, so a body
        // of {} yields serviceType 0, cmd 0 and an empty content.
        JSONObject json = new JSONObject(body);
        return new ImMessage(json.optInt("serviceType"), json.optInt("cmd"), json.optString("content"));
    }

    public static CommonMsgContent parse2CommonContent(String content) throws JSONException {
        return new CommonMsgContent(new JSONObject(content));
    }

    /**
     * An unparsable ACK gives an ACK with an empty cMsgID, which matches no message.
     */
    public static ACKMsg parse2Ack(String content) {
        JSONObject json;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            LogDebug.e(TAG, "parse2Ack failed: " + content);
            // An empty object is used here so the ACKMsg constructor always receives a JSONObject
            // and the method never throws.
            json = new JSONObject();
        }
        return new ACKMsg(json);
    }

    public static ReadedReceiptMsg parse2ReadedReceiptMsg(String content) throws JSONException {
        return new ReadedReceiptMsg(new JSONObject(content));
    }

    public static OtherSideReadedNotifyMsg parse2OtherSideReadedNotifyMsg(String content) throws JSONException {
        return new OtherSideReadedNotifyMsg(new JSONObject(content));
    }

    public static TipMsg parse2TipMsg(String content) throws JSONException {
        return new TipMsg(new JSONObject(content));
    }

    /**
     * The group message type picks the class; null when the content is not JSON.
     */
    public static GroupMsgContent parse2GroupMsgContent(String content, int gMsgType) {
        JSONObject json;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            LogDebug.e(TAG, "parse2GroupMsgContent failed: " + content);
            // Callers must check for null here, unlike with the methods that throw.
            return null;
        }
        // Any type other than kick or remove-group, an unknown one included, falls back to the
        // base GroupMsgContent.
        switch (gMsgType) {
            case MessageConstant.MESSAGE_CMD_GRP_NOTYFY_KICK:
                return new GroupNotifyKickMsg(json);
            case MessageConstant.MESSAGE_CMD_GRP_NOTYFY_REMOVE_GROUP:
                return new GroupRemoveGroupMsg(json);
            default:
                return new GroupMsgContent(json);
        }
    }

    public static SystemMsgContent parse2SystemMsgContent(String content) throws JSONException {
        return new SystemMsgContent(new JSONObject(content));
    }
}
