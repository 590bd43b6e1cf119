/*
 * Adds no fields; all of its values are read by MessageContent's JSON constructor.
 */
package com.iflytek.cloud.im.entity.msg;

import org.json.JSONObject;

/**
 * The server's ACK of a sent message (service 1, cmd 2): its cMsgID, the seqID and sendTime the
 * server gave it.
 */
public class ACKMsg extends MessageContent {

    public ACKMsg(JSONObject json) {
        super(json);
    }
}
