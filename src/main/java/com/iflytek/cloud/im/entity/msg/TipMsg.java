/*
 * Tip content that parses tipType and data after the base fields and writes both back in
 * generateFormatMsg.
 */
package com.iflytek.cloud.im.entity.msg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tip message (service 1, cmd 5), shown in a conversation: its type (key "tipType", delivered
 * plus MESSAGE_TIP_MSG_BASE_TYPE) and its text (key "data").
 */
public class TipMsg extends MessageContent {

    private int tipType;
    private String data;

    public TipMsg(JSONObject json) {
        super(json);
        // tipType is stored exactly as in the JSON, 0 when missing, and only setTipType changes it
        // afterwards; data is "" when missing.
        tipType = json.optInt("tipType");
        data = json.optString("data");
    }

    @Override
    public JSONObject generateFormatMsg() throws JSONException {
        JSONObject json = super.generateFormatMsg();
        json.put("tipType", tipType);
        json.put("data", data);
        return json;
    }

    public int getTipType() {
        return tipType;
    }

    public void setTipType(int tipType) {
        this.tipType = tipType;
    }

    public String getData() {
        return data;
    }
}
