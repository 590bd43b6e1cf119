/*
 * Envelope of one push message: service type, command and content string, turned into a packet
 * body by toString.
 */
package com.iflytek.cloud.im.entity.msg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message of the push protocol: the body of a MsgPacket, as JSON
 * {"serviceType":1,"cmd":1,"content":"..."}. serviceType picks the service (MessageConstant
 * MESSAGE_SERVICE_TYPE_*), cmd the command within it, content is the JSON of the message itself
 * (e.g. CommonMsgContent.toString()).
 */
public class ImMessage {

    private int serviceType;
    private int cmd;
    private String content;

    public ImMessage(int serviceType, int cmd, String content) {
        this.serviceType = serviceType;
        this.cmd = cmd;
        this.content = content;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getCmd() {
        return cmd;
    }

    public String getContent() {
        return content;
    }

    /**
     * The packet body.
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("serviceType", serviceType);
            json.put("cmd", cmd);
            // content stays a string, so it is nested as escaped JSON text rather than as an
            // object, and a null content leaves the key out; e.g. new ImMessage(1, 1, "x") gives
            // {"serviceType":1,"cmd":1,"content":"x"}.
            json.put("content", content);
        } catch (JSONException e) {
            // A failed build returns null instead of throwing, so a caller can receive null as the
            // body.
            return null;
        }
        return json.toString();
    }
}
