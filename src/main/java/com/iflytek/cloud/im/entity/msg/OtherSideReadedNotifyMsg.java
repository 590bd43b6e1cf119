/*
 * Read-notify content carrying updateSeqID next to MessageContent's fields.
 */
package com.iflytek.cloud.im.entity.msg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Other side read notify (service 1, cmd 4): the sender has read the messages sent to it up to
 * updateSeqID.
 */
public class OtherSideReadedNotifyMsg extends MessageContent {

    private long updateSeqID;

    public OtherSideReadedNotifyMsg(JSONObject json) {
        super(json);
        // optLong gives 0 when the key is missing, so a message without it reads as seq 0.
        updateSeqID = json.optLong("updateSeqID");
    }

    @Override
    public JSONObject generateFormatMsg() throws JSONException {
        JSONObject json = super.generateFormatMsg();
        // Written under the same key it is read from, so parsing and formatting round-trip.
        json.put("updateSeqID", updateSeqID);
        return json;
    }

    public long getUpdateSeqID() {
        return updateSeqID;
    }
}
