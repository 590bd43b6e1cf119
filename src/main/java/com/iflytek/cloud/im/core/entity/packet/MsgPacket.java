/*
 * A pushed message frame; Packet.read builds it with the frame's id and body string as received.
 */
package com.iflytek.cloud.im.core.entity.packet;

/**
 * A message the server pushes; its body is an ImMessage in JSON
 * ({"serviceType":..,"cmd":..,"content":".."}), for IMCoreMsgCore.dispatchMsg.
 */
public class MsgPacket extends Packet {
    public MsgPacket(long id, String body) {
        super(TYPE_MSG, id, body);
    }
}
