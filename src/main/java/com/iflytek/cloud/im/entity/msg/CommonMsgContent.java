/*
 * Chat message content that reads msgType and data from JSON and writes them back onto the base
 * JSON, so the constructor and generateFormatMsg mirror each other.
 */
package com.iflytek.cloud.im.entity.msg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A chat message (service 1, cmd 1): the base fields plus its type (MESSAGE_CONTENT_MSG_TYPE_*,
 * key "msgType") and its data (key "data": the text, or the fid of a file).
 */
public class CommonMsgContent extends MessageContent {

    protected int msgType;
    protected String data;

    /**
     * Leaves msgType at 0 and data null until the setters run.
     */
    public CommonMsgContent() {
    }

    public CommonMsgContent(JSONObject json) {
        super(json);
        // Missing keys give 0 for msgType and "" for data rather than failing.
        msgType = json.optInt("msgType");
        data = json.optString("data");
    }

    @Override
    public JSONObject generateFormatMsg() throws JSONException {
        JSONObject json = super.generateFormatMsg();
        json.put("msgType", msgType);
        json.put("data", data);
        return json;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
