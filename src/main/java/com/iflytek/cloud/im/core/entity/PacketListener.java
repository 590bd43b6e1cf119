/*
 * A callback with one method, so a lambda can serve as the listener for read packets.
 */
package com.iflytek.cloud.im.core.entity;

import com.iflytek.cloud.im.core.entity.packet.Packet;

/**
 * Gets every packet a Connection reads, on the connection's reader thread.
 */
public interface PacketListener {
    void processPacket(Packet packet);
}
