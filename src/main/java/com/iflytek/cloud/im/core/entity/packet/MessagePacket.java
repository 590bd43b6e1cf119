/*
 * An outgoing request of any type; each construction takes the next id from Packet's shared
 * counter.
 */
package com.iflytek.cloud.im.core.entity.packet;

/**
 * A request the client sends (see Packet for the types), e.g. a message:
 * new MessagePacket(Packet.TYPE_MSG, imMessage.toString()).
 */
public class MessagePacket extends Packet {
    public MessagePacket(String type, String body) {
        super(type, body);
    }
}
