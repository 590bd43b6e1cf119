/*
 * Heartbeat frames with no body; the no-argument constructor takes the next client id, and the
 * other keeps an id read from the wire.
 */
package com.iflytek.cloud.im.core.entity.packet;

/**
 * A heartbeat: the client's keeps the line alive, the server answers it with one of the same id.
 */
public class HeartbeatPacket extends Packet {
    public HeartbeatPacket() {
        super(TYPE_HEARTBEAT, null);
    }

    public HeartbeatPacket(long id) {
        super(TYPE_HEARTBEAT, id, null);
    }
}
