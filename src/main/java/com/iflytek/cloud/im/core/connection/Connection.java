/*
 * Owns one TCP socket at a time, together with its reader and writer threads. The monitor guards
 * socket, outgoing, writer and connected, and the socket reference marks which line is current.
 * Any thread ends a line through shutdown, which acts once per socket, so a repeated close, or a
 * late error from an older socket's thread, does nothing.
 */
package com.iflytek.cloud.im.core.connection;

import com.iflytek.cloud.im.core.entity.PacketListener;
import com.iflytek.cloud.im.core.entity.packet.Packet;
import com.iflytek.cloud.im.core.exception.IMException;
import com.iflytek.cloud.im.core.service.ConnectStateListener;
import com.iflytek.cloud.im.core.util.LogDebug;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The TCP line to the push server, framed as Packet describes. A reader thread turns the stream
 * into packets and hands each to the packet listener, then to the added PacketListeners. The added
 * ConnectStateListeners hear onConnectStatusChanged() when the line connects and when it is lost or
 * closed. A writer thread writes the packets handed to send(), in order, so no caller's thread (the
 * main thread among them) touches the network. connect() may be called again after the line was lost.
 */
public class Connection {
    private static final String TAG = "Connection";
    /**
     * In milliseconds, so a connect attempt gives up after 10 seconds.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;

    private PacketListener packetListener;
    /**
     * Copy-on-write lists let the reader thread iterate while other threads add listeners;
     * addIfAbsent keeps a listener from being called twice.
     */
    private final CopyOnWriteArrayList<PacketListener> packetListeners = new CopyOnWriteArrayList<PacketListener>();
    private final CopyOnWriteArrayList<ConnectStateListener> stateListeners = new CopyOnWriteArrayList<ConnectStateListener>();
    private Socket socket;
    private BlockingQueue<Packet> outgoing;
    private Thread writer;
    /**
     * volatile so that isConnected sees changes made by the reader and writer threads without
     * locking.
     */
    private volatile boolean connected;
    /** Time of the last packet sent or read. */
    private volatile long lastActiveTime;
    /** Time of the last packet read. */
    private volatile long lastRecvTime;

    public void setPacketListener(PacketListener packetListener) {
        this.packetListener = packetListener;
    }

    public void addListener(PacketListener listener) {
        packetListeners.addIfAbsent(listener);
    }

    public void addListener(ConnectStateListener listener) {
        stateListeners.addIfAbsent(listener);
    }

    /**
     * Blocking connect; starts the reader and the writer.
     *
     * @throws IMException when the server can't be reached
     */
    public void connect(String server, int port) throws IMException {
        // A new socket and queue for each call, so a reconnect never reuses those of a lost line.
        final Socket s = new Socket();
        final BlockingQueue<Packet> queue = new LinkedBlockingQueue<Packet>();
        try {
            s.connect(new InetSocketAddress(server, port), CONNECT_TIMEOUT);
            // The fields are published under the lock and connected is set last, so send() always
            // finds outgoing set once it sees connected true.
            synchronized (this) {
                socket = s;
                final DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
                outgoing = queue;
                writer = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        write(s, out, queue);
                    }
                }, "Connection_Writer");
                writer.setDaemon(true);
                writer.start();
                lastActiveTime = lastRecvTime = System.currentTimeMillis();
                connected = true;
            }
        } catch (IOException e) {
            // Any IOException, from the connect or from opening the output stream, closes the new
            // socket before IMException is thrown.
            try {
                s.close();
            } catch (IOException ignored) {
            }
            throw new IMException("connect to " + server + ":" + port + " failed", e);
        }
        // The reader starts only after the line is marked connected, so packets it reads arrive on
        // a ready line.
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(s);
            }
        }, "Connection_Reader");
        reader.setDaemon(true);
        reader.start();
        notifyStatusChanged();
    }

    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            while (true) {
                Packet packet = Packet.read(in);
                lastRecvTime = lastActiveTime = System.currentTimeMillis();
                LogDebug.d(TAG, "recv " + packet);
                // Listeners run on the reader thread, so a slow listener holds up the reading of
                // later packets.
                if (packetListener != null) {
                    packetListener.processPacket(packet);
                }
                for (PacketListener listener : packetListeners) {
                    listener.processPacket(packet);
                }
            }
        } catch (IOException e) {
            LogDebug.d(TAG, "reader ends: " + e);
        }
        // Any IOException ends the loop, including the one that a blocked read gets when shutdown
        // closes the socket; in that case this call finds the line already closed and does
        // nothing.
        shutdown(s);
    }

    private void write(Socket s, DataOutputStream out, BlockingQueue<Packet> queue) {
        try {
            while (true) {
                // Blocks until a packet is queued; lastActiveTime is updated when the packet is
                // taken, before it is written.
                Packet packet = queue.take();
                lastActiveTime = System.currentTimeMillis();
                packet.write(out);
                LogDebug.d(TAG, "sent " + packet);
            }
        } catch (InterruptedException e) {
            LogDebug.d(TAG, "writer ends");
        } catch (IOException e) {
            LogDebug.e(TAG, "send failed", e);
            // A write error closes the line; the reader then fails on the closed socket, and its
            // own shutdown call does nothing.
            shutdown(s);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Hands the packet to the writer; a packet sent while not connected is dropped. A write error
     * closes the line.
     */
    public synchronized void send(Packet packet) {
        // connected is checked under the lock, so outgoing belongs to the current line.
        if (!connected) {
            LogDebug.w(TAG, "not connected, dropped " + packet);
            return;
        }
        outgoing.add(packet);
    }

    public void close() {
        Socket s;
        synchronized (this) {
            // Only the socket is read under the lock; shutdown checks it again, and before the
            // first connect the null socket makes this a no-op.
            s = socket;
        }
        shutdown(s);
    }

    /**
     * Closes the line if s is still its socket, and tells the state listeners.
     */
    private void shutdown(Socket s) {
        synchronized (this) {
            // Only the first shutdown of the current socket gets past this check. A repeated call,
            // a call for an older socket replaced by a later connect, or a call before any connect
            // returns here, so listeners hear one change per line.
            if (s == null || s != socket || !connected) {
                return;
            }
            connected = false;
            // The interrupt ends the writer's take(), and closing the socket ends the reader's
            // blocked read.
            writer.interrupt();
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        // Called outside the lock, so a slow listener does not block send() or close() on other
        // threads.
        notifyStatusChanged();
    }

    private void notifyStatusChanged() {
        for (ConnectStateListener listener : stateListeners) {
            listener.onConnectStatusChanged();
        }
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public long getLastRecvTime() {
        return lastRecvTime;
    }
}
