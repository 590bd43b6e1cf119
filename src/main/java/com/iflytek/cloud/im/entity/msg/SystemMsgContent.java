/*
 * System notify content that reads notifyType and data after the base fields and writes them back
 * in generateFormatMsg.
 */
package com.iflytek.cloud.im.entity.msg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * System notify (service 4, cmd 1) for one receiver: its notify type (key "notifyType", e.g.
 * MESSAGE_NOTIFY_TYPE_OFFLINE) and data (key "data").
 */
public class SystemMsgContent extends MessageContent {

    private int notifyType;
    private String data;

    public SystemMsgContent(JSONObject json) {
        super(json);
        // Missing keys give notifyType 0 and data "" rather than an error; neither field has a
        // setter, so both stay as parsed.
        notifyType = json.optInt("notifyType");
        data = json.optString("data");
    }

    @Override
    public JSONObject generateFormatMsg() throws JSONException {
        JSONObject json = super.generateFormatMsg();
        json.put("notifyType", notifyType);
        json.put("data", data);
        return json;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public String getData() {
        return data;
    }
}
