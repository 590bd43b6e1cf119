/*
 * Adds no fields of its own; everything it holds is read by MessageContent's JSON constructor.
 */
package com.iflytek.cloud.im.entity.msg;

import org.json.JSONObject;

/**
 * Read receipt (service 1, cmd 3): the messages of the conversation with the sender are read up
 * to seqID.
 */
public class ReadedReceiptMsg extends MessageContent {

    public ReadedReceiptMsg(JSONObject json) {
        super(json);
    }
}
