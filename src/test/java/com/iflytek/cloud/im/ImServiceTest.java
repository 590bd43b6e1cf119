/*
 * Tests the connection and session layer of PushService against ImServer. It covers login and its
 * failures, device login and logout, sending with its two acknowledgement levels and timeout, the
 * per-session syncIds of msgacks, Connection's ordered writer thread, and heartbeat and reconnect
 * timing. Each test gets a new server and an ImExample for u1 and keeps the PushService instance
 * in push; tearDown resets the static state before stopping the server. frames() turns what the
 * server read into bodies by frame type, and the timing test moves Robolectric's clock and fires
 * AlarmManager alarms by hand instead of waiting.
 */
package com.iflytek.cloud.im;

import static com.iflytek.cloud.im.ImExample.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;

import com.iflytek.cloud.im.ImExample.Recorder;
import com.iflytek.cloud.im.core.connection.Connection;
import com.iflytek.cloud.im.core.entity.packet.HeartbeatPacket;
import com.iflytek.cloud.im.core.entity.packet.Packet;
import com.iflytek.cloud.im.core.db.DbHelper;
import com.iflytek.cloud.im.core.service.ConnectManager;
import com.iflytek.cloud.im.core.service.IMCoreDbManager;
import com.iflytek.cloud.im.core.service.PushService;
import com.iflytek.cloud.im.core.util.PreferenceHelper;
import com.iflytek.cloud.im.entity.msg.CommonMsgContent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import standin.ImServer;

// the core's own classes are instrumented so that their System.currentTimeMillis() is Robolectric's clock
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.iflytek.cloud.im.core.")
public class ImServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ImServer server;
    private ImExample im;
    private PushService push;

    @Before
    public void setUp() throws Exception {
        server = ImServer.start();
        im = new ImExample(app, server, "u1");
        push = PushService.getInstance();
    }

    @After
    public void tearDown() {
        ImExample.reset();
        server.stop();
    }

    /**
     * Waits for onSuccess(u1) on the login callback; every test that needs a live session calls
     * this first.
     */
    private void login() {
        Recorder<Object> r = new Recorder<>();
        push.login(r);
        assertTrue(await(() -> r.calls.contains("onSuccess(u1)")));
    }

    /** Bodies of the frames of this type the server read. */
    private List<JSONObject> frames(String type) throws Exception {
        List<JSONObject> bodies = new ArrayList<>();
        for (JSONObject f : server.received) {
            if (type.equals(f.getString("type"))) {
                // A frame without a body counts as an empty object, so frame types that carry no
                // payload still show up in the list.
                bodies.add(new JSONObject(f.optString("body", "{}")));
            }
        }
        return bodies;
    }

    private int state(String cMsgID) {
        // Throws NullPointerException when no row has this cMsgID, because getMessage then returns
        // null.
        return IMCoreDbManager.getInstance().getMessage(cMsgID).getState();
    }

    @Test
    public void loginOpensTheUsersStoreOrFailsOnARefusedConnection() {
        Recorder<Object> r = new Recorder<>();
        push.login(r);
        assertTrue(await(() -> !r.calls.isEmpty()));
        assertEquals("[onSuccess(u1)]", r.calls.toString());
        // Login calls back on the main thread and records u1 both in preferences and as the
        // store's user.
        assertTrue(r.onMain);
        assertEquals("u1", PreferenceHelper.getInstance().getString("CURRENT_USER_ID"));
        assertEquals("u1", DbHelper.getInstance().getUserId());

        push.disconnect();
        server.stopTcp();
        Recorder<Object> refused = new Recorder<>();
        push.login(refused);
        assertTrue(await(() -> !refused.calls.isEmpty()));
        // A refused TCP connect gives ERROR_SOCKET_FAILED, again on the main thread.
        assertEquals("[onError(" + IMClientError.ERROR_SOCKET_FAILED + ")]", refused.calls.toString());
        assertTrue(refused.onMain);

        server.stop(); // no push node answers: no server to connect to
        Recorder<Object> noServer = new Recorder<>();
        push.login(noServer);
        assertTrue(await(() -> !noServer.calls.isEmpty()));
        assertEquals("[onError(" + IMClientError.ERROR_NETWORK + ")]", noServer.calls.toString());
    }

    @Test
    public void deviceLoginThenLogout() throws Exception {
        // Logout before any login fails with ERROR_LOGOUT.
        push.disconnect(); // never connected: nothing to close
        Recorder<Object> early = new Recorder<>();
        push.logout(early);
        assertTrue(await(() -> !early.calls.isEmpty()));
        assertEquals("[onError(" + IMClientError.ERROR_LOGOUT + ")]", early.calls.toString());

        login();
        push.deviceLogin();
        assertTrue(await(() -> server.received.size() == 2)); // the login, the msgack of its ack
        JSONObject login = frames("login").get(0);
        // The login frame carries the four ImClientCommon values ImExample set for u1.
        assertEquals("u1 token-u1 im-example device-u1", login.getString("uid") + " " + login.getString("token")
                + " " + login.getString("appId") + " " + login.getString("deviceId"));

        Recorder<Object> r = new Recorder<>();
        push.logout(r);
        assertTrue(await(() -> !r.calls.isEmpty()));
        assertEquals("[onSuccess(u1)]", r.calls.toString());
        assertEquals("u1", frames("logout").get(0).getString("uid"));
        // Logout clears the saved user, releases the store and DbHelper, and closes the socket on
        // the server side; the later disconnect must then do nothing.
        assertEquals("", PreferenceHelper.getInstance().getString("CURRENT_USER_ID"));
        assertNull(IMCoreDbManager.getInstance());
        assertNull(DbHelper.getInstance());
        assertTrue(await(() -> server.openConnections() == 0));
        push.disconnect(); // closed already
    }

    @Test
    public void sendIsAckedThenCompletedByTheServiceAckOrFails() throws Exception {
        login();
        Recorder<Object> r = new Recorder<>();
        CommonMsgContent msg = im.send("u2", "hi", 5000, r);
        // the packet's ack marks it sent (state 2) on the connection's thread; the service-level ACK is
        // handled on the main looper, which has not run yet
        for (int i = 0; i < 500 && state(msg.getCMsgID()) != 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(2, state(msg.getCMsgID()));
        assertTrue(r.calls.isEmpty());
        assertTrue(await(() -> !r.calls.isEmpty()));
        // The callback gets seqID 1 from the service ACK, and the same value is stored.
        assertEquals("[onSuccess(" + msg.getCMsgID() + ",1)]", r.calls.toString());
        assertEquals(1, IMCoreDbManager.getInstance().getMessage(msg.getCMsgID()).getSeqID());

        // no ACK: the timeout fails it
        server.holdServiceAcks = true;
        Recorder<Object> lost = new Recorder<>();
        CommonMsgContent unacked = im.send("u2", "lost", 5000, lost);
        // Each round moves the clock one second, so the 5000 ms timeout passes after about five
        // rounds; the message keeps state 2 from its packet ack while the callback gets
        // ERROR_NETWORK.
        assertTrue(await(() -> {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            return !lost.calls.isEmpty();
        }));
        assertEquals("[onFaile(" + unacked.getCMsgID() + "," + IMClientError.ERROR_NETWORK + ")]", lost.calls.toString());
        assertEquals(2, state(unacked.getCMsgID()));

        // no connection: state 0 and onFaile at once
        push.disconnect();
        Recorder<Object> offline = new Recorder<>();
        CommonMsgContent failed = im.send("u2", "offline", 5000, offline);
        assertEquals(0, state(failed.getCMsgID()));
        assertEquals("[onFaile(" + failed.getCMsgID() + "," + IMClientError.ERROR_NETWORK + ")]", offline.calls.toString());
        // a failed send waits for no ack
        Field connectManager = PushService.class.getDeclaredField("connectManager");
        Field pendingAcks = ConnectManager.class.getDeclaredField("pendingAcks");
        connectManager.setAccessible(true);
        pendingAcks.setAccessible(true);
        // pendingAcks is reached through the private connectManager field; an empty map means no
        // ack waiter was left behind.
        assertTrue(((Map<?, ?>) pendingAcks.get(connectManager.get(push))).isEmpty());
    }

    @Test
    public void everyArrivingPacketIsAckedWithARisingSyncId() throws Exception {
        login();
        push.deviceLogin(); // its ack: 1
        im.send("u1", "to me", 5000, new Recorder<>()); // its ack, the ACK, the message itself: 2, 3, 4
        assertTrue(await(() -> server.received.size() == 6));
        push.disconnect();
        login();
        push.deviceLogin(); // from 1 again
        assertTrue(await(() -> server.received.size() == 8));
        // syncIds count up from 1 within a session: four acks in the first session, then 1 again
        // after disconnect and a new login.
        List<Long> syncIds = new ArrayList<>();
        for (JSONObject ack : frames("msgack")) {
            syncIds.add(ack.getLong("syncId"));
        }
        assertEquals("[1, 2, 3, 4, 1]", syncIds.toString());
    }

    @Test
    public void theConnectionWritesPacketsInOrderOnItsOwnThread() throws Exception {
        List<String> writers = new CopyOnWriteArrayList<>();
        // A ServerSocket on an ephemeral loopback port with backlog 1, so the frames Connection
        // writes can be read back directly.
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Connection line = new Connection();
            line.connect("127.0.0.1", peer.getLocalPort());
            List<Long> ids = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                Packet p = new HeartbeatPacket() {
                    @Override
                    public void write(DataOutputStream out) throws IOException {
                        // Records which thread runs each write; the final assert requires all
                        // three to be Connection_Writer.
                        writers.add(Thread.currentThread().getName());
                        super.write(out);
                    }
                };
                line.send(p);
                ids.add(p.getId());
            }
            try (Socket s = peer.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                for (long id : ids) {
                    // Frames must arrive in send order, matched by the id each packet reports.
                    assertEquals(id, Packet.read(in).getId());
                }
                line.close();
                // After close a send is dropped, and the peer reads end of stream (-1).
                line.send(new HeartbeatPacket()); // dropped: not connected
                assertEquals(-1, in.read());
            }
        }
        assertEquals("[Connection_Writer, Connection_Writer, Connection_Writer]", writers.toString());
    }

    @Test
    public void heartbeatOnIdleLineAndReconnectAfterSilence() throws Exception {
        login();
        // Each tick fires the next scheduled alarm by hand, then runs the main looper so the work
        // it posts is done.
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        Runnable tick = () -> {
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            ShadowLooper.idleMainLooper();
        };
        tick.run(); // the line was just used
        assertEquals(0, frames("heartbeat").size());

        server.mute = true; // nothing comes back from now on
        ShadowSystemClock.advanceBy(Duration.ofSeconds(16)); // idle more than a quarter of 60 s
        tick.run();
        assertTrue(await(() -> server.received.size() == 1));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(150)); // 166 s silent: not yet
        tick.run();
        assertTrue(await(() -> server.received.size() == 2));
        assertEquals(2, frames("heartbeat").size());
        // Still one connection: heartbeats went out, but the silence has not passed the limit.
        assertEquals(1, server.connections());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(20)); // 186 s silent: past 60 s + 120 s
        tick.run();
        // Past the limit the client opens a second connection and the first is closed, with no new
        // heartbeat sent.
        assertTrue(await(() -> server.connections() == 2 && server.openConnections() == 1));
        assertEquals(2, frames("heartbeat").size());
    }
}
