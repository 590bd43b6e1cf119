/*
 * Links a Connection's state changes to ConnectManager: a change is only logged here, and a new
 * connect happens only through reconnect().
 */
package com.iflytek.cloud.im.core.connection;

import com.iflytek.cloud.im.core.service.ConnectManager;
import com.iflytek.cloud.im.core.service.ConnectStateListener;
import com.iflytek.cloud.im.core.util.LogDebug;

/**
 * ConnectManager's own listener on a Connection: it logs the line's state changes and connects
 * again on reconnect().
 */
public class ConnectionListener extends ConnectStateListener {
    private final ConnectManager connectManager;
    private final Connection connection;

    public ConnectionListener(ConnectManager connectManager, Connection connection) {
        this.connectManager = connectManager;
        this.connection = connection;
    }

    @Override
    public void onConnectStatusChanged() {
        LogDebug.d("ConnectionListener", "connected = " + connection.isConnected());
    }

    /**
     * Starts a new connect (address lookup, then the TCP connect) without a callback.
     */
    public void reconnect() {
        LogDebug.i("ConnectionListener", "reconnect");
        // With a null callback, the outcome of this connect is reported to no one.
        connectManager.connect(null);
    }
}
