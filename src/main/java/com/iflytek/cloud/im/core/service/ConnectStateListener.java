/*
 * Listener with empty default methods, so a subclass overrides only the events it needs and
 * ignores the rest.
 */
package com.iflytek.cloud.im.core.service;

import com.iflytek.cloud.im.core.entity.packet.Packet;

/**
 * Listener of the push connection: onConnectStatusChanged() each time the line is connected or
 * lost/closed (from the Connection it was attached to), onArrived(packet) for every packet read,
 * on the connection's reader thread.
 */
public class ConnectStateListener {
    public void onConnectStatusChanged() {
    }

    public void onArrived(Packet packet) {
    }
}
