/*
 * Drives the receive path end to end. setUp logs in as me and waits until the server has read two
 * frames, so later frame counts start from 2. arrive() builds an ImMessage from a service, a cmd
 * and key-value pairs, pushes it, and returns only after the server reads a further frame. The
 * tests then read the outcome from IMCoreDbManager, from ImExample's listener lists and from
 * server.notifies, covering personal messages, acks, receipts, tips, group notifications, AV
 * control and system notices.
 */
package com.iflytek.cloud.im;

import static com.iflytek.cloud.im.ImExample.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.cloud.im.core.service.IMCoreDbManager;
import com.iflytek.cloud.im.core.service.IMCoreMsgCore;
import com.iflytek.cloud.im.core.service.ImClientCommon;
import com.iflytek.cloud.im.core.service.PushService;
import com.iflytek.cloud.im.entity.group.Group;
import com.iflytek.cloud.im.entity.msg.CommonMsgContent;
import com.iflytek.cloud.im.entity.msg.GroupNotifyMsg.GroupMsgContent;
import com.iflytek.cloud.im.entity.msg.GroupNotifyMsg.GroupNotifyKickMsg;
import com.iflytek.cloud.im.entity.msg.ImMessage;
import com.iflytek.cloud.im.entity.msg.MessageContent;
import com.iflytek.cloud.im.entity.msg.OtherSideReadedNotifyMsg;
import com.iflytek.cloud.im.entity.msg.ReadedReceiptMsg;
import com.iflytek.cloud.im.entity.msg.SystemMsgContent;
import com.iflytek.cloud.im.entity.msg.TipMsg;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.ImServer;

/**
 * Arriving packets: "me" logs in through ImExample, the IM stand-in pushes each message over the
 * connection, and ImExample's ConnectStateListener hands it to IMCoreMsgCore.dispatchMsg.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImReceiveTest {

    private ImServer server;
    private ImExample im;
    private IMCoreDbManager db;

    @Before
    public void setUp() throws Exception {
        server = ImServer.start();
        im = new ImExample(RuntimeEnvironment.getApplication(), server, "me");
        ImExample.Recorder<Object> login = new ImExample.Recorder<>();
        PushService.getInstance().login(login);
        assertTrue(await(() -> login.calls.contains("onSuccess(me)")));
        PushService.getInstance().deviceLogin();
        assertTrue(await(() -> server.received.size() == 2)); // the login, the msgack of its ack
        db = IMCoreDbManager.getInstance();
    }

    @After
    public void tearDown() {
        ImExample.reset();
        server.stop();
    }

    /**
     * content alternates keys and values; an odd length throws ArrayIndexOutOfBoundsException, and
     * a key that is not a String throws ClassCastException.
     */
    private String arrive(int service, int cmd, Object... content) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < content.length; i += 2) {
            json.put((String) content[i], content[i + 1]);
        }
        String body = new ImMessage(service, cmd, json.toString()).toString();
        // The frame count is taken before the push, so the wait below ends only on a frame sent
        // after this message.
        int frames = server.received.size();
        server.push("me", body);
        // its msgack follows the dispatch; await then runs the main looper, which handles it
        assertTrue(await(() -> server.received.size() > frames));
        return body;
    }

    @Test
    public void personalMessageStoredOrAutoReplied() throws Exception {
        // m1 goes from bob to me, m2 is sent by me to bob, and m3 is a group message with recvType
        // 1 and sendee carol, which is not addressed to me.
        arrive(1, 1, "from", "bob", "to", "me", "cMsgID", "m1", "seqID", 5, "data", "hi");
        arrive(1, 1, "from", "me", "to", "bob", "cMsgID", "m2", "seqID", 6);
        arrive(1, 1, "from", "bob", "to", "g1", "recvType", 1, "sendee", "carol", "cMsgID", "m3", "seqID", 7);

        // A received message is stored in state 3 and unread, an own message in state 2 and read;
        // the user seqId is 6, the higher of the two kept messages, because m3's 7 is never
        // stored.
        assertEquals(3, db.getMessage("m1").getState());
        assertEquals(0, db.getMessage("m1").getHasRead());
        assertEquals(2, db.getMessage("m2").getState());
        assertEquals(1, db.getMessage("m2").getHasRead());
        assertEquals(6, db.getUserSeqId());
        // Only m1 and m2 reach the listener, m1 first.
        assertEquals(2, im.msgs.size());
        assertEquals("hi", ((CommonMsgContent) im.msgs.get(0)).getData());
        // misaddressed group message: not kept, the auto-reply goes to the server
        assertNull(db.getMessage("m3"));
        assertTrue(await(() -> !server.notifies.isEmpty()));
        assertEquals("carol", new JSONObject(server.notifies.get(0)).getString("sendee"));
    }

    @Test
    public void ackReceiptsAndTip() throws Exception {
        // An outgoing s1 in state 1 with its callback registered, as ImExample.send leaves it, so
        // the ack below has both a row and a callback to complete.
        CommonMsgContent out = new CommonMsgContent();
        out.setcMsgID("s1");
        out.setSender("me");
        out.setReceiver("bob");
        out.setState(1);
        db.saveMessage(out);
        ImExample.Recorder<Object> sent = new ImExample.Recorder<>();
        ImClientCommon.sendCallbacks.put("s1", sent);
        // m1 with seqID 5 gives the read receipt below a received message to mark.
        arrive(1, 1, "from", "bob", "to", "me", "cMsgID", "m1", "seqID", 5);

        // Cmd 2 acks s1: state goes from 1 to 2, seqID and sendTime are copied from the ack, the
        // user seqId rises from 5 to 9, and the stored callback gets onSuccess with seqID 9.
        arrive(1, 2, "cMsgID", "s1", "seqID", 9, "sendTime", 2000);
        MessageContent stored = db.getMessage("s1");
        assertEquals(2, stored.getState());
        assertEquals(9, stored.getSeqID());
        assertEquals(2000, stored.getSendTime());
        assertEquals(9, db.getUserSeqId());
        assertTrue(await(() -> !sent.calls.isEmpty()));
        assertEquals("[onSuccess(s1,9)]", sent.calls.toString());

        // Cmd 3 from bob with seqID 5 sets hasRead on m1; cmd 4 with updateSeqID 9 then sets
        // otherSideRead on s1, which carries seqID 9 after the ack.
        arrive(1, 3, "from", "bob", "seqID", 5);
        assertEquals(1, db.getMessage("m1").getHasRead());
        arrive(1, 4, "from", "bob", "updateSeqID", 9);
        assertEquals(1, db.getMessage("s1").getOtherSideRead());
        // The pushed tipType 1 is read back as 101, both from the store and from the listener.
        arrive(1, 5, "from", "bob", "to", "me", "cMsgID", "t1", "tipType", 1);
        assertEquals(101, ((TipMsg) db.getMessage("t1")).getTipType());

        // m1 plus one entry for each of cmds 3, 4 and 5; the ack of s1 goes only to its callback,
        // not to msgs.
        assertEquals(4, im.msgs.size());
        assertTrue(im.msgs.get(1) instanceof ReadedReceiptMsg);
        assertTrue(im.msgs.get(2) instanceof OtherSideReadedNotifyMsg);
        assertEquals(101, ((TipMsg) im.msgs.get(3)).getTipType());
    }

    @Test
    public void groupNotifyStoredAndKickOrRemovalDropsGroup() throws Exception {
        // Three groups the user belongs to, so each notification below has a group to act on.
        for (String gid : new String[]{"g1", "g2", "g3"}) {
            db.saveGroup(new Group(gid, gid, "boss", false));
        }
        // Cmd 1 about g3 is stored with gMsgType 1, handle status 0 and state 3, and its seqID 20
        // becomes the group notify seqId.
        arrive(2, 1, "cMsgID", "n1", "from", "boss", "to", "me", "gid", "g3", "seqID", 20);
        GroupMsgContent n1 = db.getGroupNotifies().get(0);
        assertEquals(1, n1.getgMsgType());
        assertEquals(0, n1.getHandleStatus());
        assertEquals(3, n1.getState());
        assertEquals(20, db.getGroupNotifySeqId());

        // A kick naming someone else keeps g1, and only a kick naming me removes it; cmd 12
        // removes g2 without any kicked field, while g3 stays.
        arrive(2, 7, "cMsgID", "n2", "gid", "g1", "kicked", "bob", "seqID", 21);
        assertNotNull(db.getGroup("g1"));
        arrive(2, 7, "cMsgID", "n3", "gid", "g1", "kicked", "me", "seqID", 22);
        assertNull(db.getGroup("g1"));
        arrive(2, 12, "cMsgID", "n4", "gid", "g2", "seqID", 23);
        assertNull(db.getGroup("g2"));
        assertNotNull(db.getGroup("g3"));

        // All four notifications are stored and delivered whether or not they changed a group;
        // index 2 is n3, the kick of me.
        assertEquals(4, db.getGroupNotifies().size());
        assertEquals(4, im.msgs.size());
        assertTrue(im.msgs.get(2) instanceof GroupNotifyKickMsg);
    }

    @Test
    public void avControlBodyAndSystemNotifyToReceiver() throws Exception {
        // Service 3 hands the raw body string to the AV listener, so it equals exactly what
        // arrive() built.
        String body = arrive(3, 1, "from", "bob", "to", "me", "room", "r1");
        assertEquals(Collections.singletonList(body), im.avMsgs);
        // The fresh IMCoreMsgCore gets only the message listener, so the second AV message reaches
        // no one and avMsgs stays at one entry.
        IMCoreMsgCore.init(RuntimeEnvironment.getApplication()); // a user that sets no AV listener
        IMCoreMsgCore.getInstance().setMsgListener(im.msgs::add);
        arrive(3, 1, "from", "bob", "to", "me", "room", "r2"); // dropped
        assertEquals(1, im.avMsgs.size());

        // Service 4 reaches the listener only as cmd 1 addressed to me: the notice to carol and
        // the cmd 2 notice are dropped, leaving just "bye".
        arrive(4, 1, "to", "carol", "notifyType", 2, "data", "not mine");
        arrive(4, 2, "to", "me", "notifyType", 2, "data", "other cmd");
        arrive(4, 1, "to", "me", "notifyType", 2, "data", "bye");
        assertEquals(1, im.msgs.size());
        assertEquals("bye", ((SystemMsgContent) im.msgs.get(0)).getData());
    }
}
