/*
 * Builds the client's outgoing requests: login, logout and message acks as MessagePackets for the
 * push connection, and the system notify as an HttpRequest for HttpClient.post. Credentials are
 * read from ImClientCommon's static fields when each builder is called, so any field still null at
 * that moment is left out of the body.
 */
package com.iflytek.cloud.im.core.entity;

import com.iflytek.cloud.im.core.entity.packet.MessagePacket;
import com.iflytek.cloud.im.core.entity.packet.Packet;
import com.iflytek.cloud.im.core.service.ImClientCommon;
import com.iflytek.cloud.im.core.util.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the requests of the push service (see Packet for the wire format).
 */
public class RequestBuilder {
    /**
     * Path of the system-notify call under ImClientCommon.serverUrl.
     */
    public static final String SYSTEM_NOTIFY_PATH = "/im/v1/sysnotify.do";

    /**
     * Acknowledges an arriving packet with its sync id.
     */
    public static MessagePacket buildMsgAckRequest(long syncId, String sessionId) {
        // Each builder creates a new MessagePacket and so takes the next client id from Packet's
        // shared counter.
        return new MessagePacket(Packet.TYPE_MSG_ACK, json("syncId", syncId, "sessionId", sessionId));
    }

    /**
     * Binds this connection to the user and device (ImClientCommon's uid, token, appId, deviceId).
     */
    public static MessagePacket buildDeviceLoginRequest() {
        return new MessagePacket(Packet.TYPE_LOGIN, json("uid", ImClientCommon.uid, "token", ImClientCommon.token,
                "appId", ImClientCommon.appId, "deviceId", ImClientCommon.deviceId));
    }

    public static MessagePacket buildDeviceLogoutRequest() {
        return new MessagePacket(Packet.TYPE_LOGOUT, json("uid", ImClientCommon.uid, "deviceId", ImClientCommon.deviceId));
    }

    /**
     * A system notify from this user to the sendee (MessageConstant's object, notify and device
     * types), posted to the server's system-notify call.
     */
    public static HttpRequest buildSystemNotifyRequest(String sendee, int objectType, int notifyType, int deviceType) {
        return new HttpRequest(ImClientCommon.serverUrl + SYSTEM_NOTIFY_PATH, json("appId", ImClientCommon.appId,
                "uid", ImClientCommon.uid, "token", ImClientCommon.token, "sendee", sendee,
                "objectType", objectType, "notifyType", notifyType, "deviceType", deviceType));
    }

    /**
     * A JSON object of the key/value pairs; null values are left out.
     */
    private static String json(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            // A JSONException, e.g. for a non-finite double, is rethrown unchecked, so the
            // builders need no throws clause.
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }
}
