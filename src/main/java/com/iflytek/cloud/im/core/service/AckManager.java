/*
 * Acknowledges each packet the connection delivers: ConnectManager calls onArrived for every
 * arrived packet, and this listener answers with an ack request carrying a running sync number and
 * the current session id. The counter restarts from 0 whenever onConnectStatusChanged fires.
 */
package com.iflytek.cloud.im.core.service;

import android.content.Context;

import com.iflytek.cloud.im.core.entity.RequestBuilder;
import com.iflytek.cloud.im.core.entity.packet.Packet;
import com.iflytek.cloud.im.core.util.LogDebug;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Description: Send ACK
 */
public class AckManager extends ConnectStateListener {
	private final String tag = "AckManager";
	private ConnectManager connectManager;
	private AtomicLong syncId;
	private String sessionId;

	public AckManager(Context context, ConnectManager connectManager) {
		this.connectManager = connectManager;
		this.syncId = new AtomicLong(0);
	}

	public void setSessionId(String sessionId) {
		// The session id is stored as given and attached to every later ack; until it is set, acks
		// carry null.
		this.sessionId = sessionId;
	}

	@Override
	public void onConnectStatusChanged() {
		super.onConnectStatusChanged();
		LogDebug.d("AckManager", "onConnectStatusChanged | it' connected, reset syncId");
		syncId.set(0);
	}

	private void sendAck(long syncId) {
		if (connectManager != null) {
			connectManager.send(RequestBuilder.buildMsgAckRequest(syncId, sessionId));
		}
	}

	@Override
	public void onArrived(Packet packet) {
		// The first packet after a reset is acknowledged with 1, the next with 2, and so on; the
		// atomic step gives each concurrent arrival its own number.
		long tmpSyncId = syncId.getAndIncrement() + 1;
		LogDebug.d(tag, "onArrived | ancrement syncId = " + tmpSyncId);
		sendAck(tmpSyncId);
	}
}
