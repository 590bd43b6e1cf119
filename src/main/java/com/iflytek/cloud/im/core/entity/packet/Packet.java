/*
 * Frames the packets of the push connection. write turns a packet into a length-prefixed UTF-8
 * JSON frame, and read parses the next frame back into a Packet, MsgPacket or HeartbeatPacket.
 * Packets built on the client take their ids from one process-wide counter. Equality by id lets an
 * answer be matched to its request.
 */
package com.iflytek.cloud.im.core.entity.packet;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * One packet of the push connection.
 * <p>
 * Wire format (TCP, both directions): a frame is a 4-byte big-endian length followed by that many
 * bytes of UTF-8 JSON {"type":"...","id":N,"body":"..."}; "body" is a string (itself JSON) and may
 * be missing.
 * <ul>
 * <li>client to server: "login" (body {"uid","token","appId","deviceId"}), "logout" (body
 * {"uid","deviceId"}), "msg" (body: an ImMessage, e.g. {"serviceType":1,"cmd":1,"content":"..."}),
 * "msgack" (body {"syncId","sessionId"}), "heartbeat" (no body).</li>
 * <li>server to client: "ack" (no body) answers every request except "msgack" and "heartbeat";
 * "heartbeat" answers a heartbeat; "msg" (body: an ImMessage, see MsgPacket) pushes a message,
 * e.g. the ACK of a sent message (service 1, cmd 2) or a relayed one (service 1, cmd 1).</li>
 * </ul>
 * "id" numbers requests: the client counts 1, 2, 3... and the server's pushes count -1, -2...;
 * an answer carries the id of its request. Two packets are equal when their ids are, so an "ack"
 * finds the request it answers (ConnectManager's pendingAcks).
 */
public class Packet {
    public static final String TYPE_LOGIN = "login";
    public static final String TYPE_LOGOUT = "logout";
    public static final String TYPE_MSG = "msg";
    public static final String TYPE_MSG_ACK = "msgack";
    public static final String TYPE_HEARTBEAT = "heartbeat";
    public static final String TYPE_ACK = "ack";

    /**
     * Last client id handed out; it is shared by every subclass and guarded by nextId's class
     * lock, so ids stay unique across threads and start at 1.
     */
    private static long lastId = 0;

    private final String type;
    private final long id;
    private final String body;

    protected Packet(String type, long id, String body) {
        this.type = type;
        this.id = id;
        this.body = body;
    }

    /**
     * A new request with the next client id.
     */
    protected Packet(String type, String body) {
        this(type, nextId(), body);
    }

    private static synchronized long nextId() {
        return ++lastId;
    }

    public String getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public void write(DataOutputStream out) throws IOException {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("id", id);
            // A null body makes JSONObject.put drop the key, so the frame then has no "body"
            // field, and read turns that back into null.
            json.put("body", body);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] frame = json.toString().getBytes(StandardCharsets.UTF_8);
        // The length is the byte count after UTF-8 encoding, not the character count; e.g. a
        // 10-character JSON text holding one two-byte character gives 11.
        out.writeInt(frame.length);
        out.write(frame);
        // Flushing after each packet sends the frame at once instead of leaving it in a buffered
        // stream.
        out.flush();
    }

    /**
     * Reads the next frame: "msg" gives a MsgPacket, "heartbeat" a HeartbeatPacket, any other type
     * a Packet.
     */
    public static Packet read(DataInputStream in) throws IOException {
        byte[] frame = new byte[in.readInt()];
        // readFully blocks until the whole frame has arrived and throws EOFException if the stream
        // ends first.
        in.readFully(frame);
        try {
            JSONObject json = new JSONObject(new String(frame, StandardCharsets.UTF_8));
            String type = json.getString("type");
            long id = json.getLong("id");
            String body = json.has("body") ? json.getString("body") : null;
            if (TYPE_MSG.equals(type)) {
                return new MsgPacket(id, body);
            } else if (TYPE_HEARTBEAT.equals(type)) {
                return new HeartbeatPacket(id);
            }
            return new Packet(type, id, body);
        } catch (JSONException e) {
            // Malformed JSON, or a missing "type" or "id", surfaces as an IOException, just like a
            // broken stream.
            throw new IOException("bad frame", e);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Only the id counts, so a server "ack" with id 5 equals the "login" request with id 5
        // that it answers.
        return o instanceof Packet && ((Packet) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return type + "#" + id + (body == null ? "" : " " + body);
    }
}
