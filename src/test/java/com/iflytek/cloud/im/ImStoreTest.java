/*
 * Tests IMCoreDbManager on its own, with no connection; setUp opens the store for user me and
 * tearDown releases it. msg() builds a CommonMsgContent through ParseMsg from JSON, sets both
 * seqID and sendTime to the given time, and saves it with a read flag. One test checks how
 * conversations, paging and unread counts come out of the saved rows, and that each user has a
 * separate database. The other checks group notification state changes, the group table and the
 * seqId bookkeeping.
 */
package com.iflytek.cloud.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.cloud.im.core.service.IMCoreDbManager;
import com.iflytek.cloud.im.entity.conversation.Conversation;
import com.iflytek.cloud.im.entity.group.Group;
import com.iflytek.cloud.im.entity.msg.CommonMsgContent;
import com.iflytek.cloud.im.entity.msg.GroupNotifyMsg.GroupMsgContent;
import com.iflytek.cloud.im.entity.msg.MessageContent;
import com.iflytek.cloud.im.utils.ParseMsg;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The local store (IMCoreDbManager on its tables), one database per user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImStoreTest {

    private IMCoreDbManager db;

    @Before
    public void setUp() {
        IMCoreDbManager.init(RuntimeEnvironment.getApplication(), "me");
        db = IMCoreDbManager.getInstance();
    }

    @After
    public void tearDown() {
        IMCoreDbManager.getInstance().release();
    }

    /**
     * Ids and names are pasted into the JSON unescaped, so they must not contain quotes; the id
     * also serves as the message text.
     */
    private MessageContent msg(String from, String to, String id, long time, int read) throws JSONException {
        CommonMsgContent m = ParseMsg.parse2CommonContent("{\"from\":\"" + from + "\",\"to\":\"" + to
                + "\",\"cMsgID\":\"" + id + "\",\"seqID\":" + time + ",\"data\":\"" + id + "\"}");
        m.setSendTime(time);
        m.setHasRead(read);
        db.saveMessage(m);
        return m;
    }

    @Test
    public void conversationsAndMessages() throws Exception {
        msg("bob", "me", "b1", 10, 0);
        msg("me", "bob", "b2", 20, 1);
        MessageContent last = msg("bob", "me", "b3", 30, 0);
        // The message from $SystemNotify$ is not a conversation: only bob, carol and the group
        // notify make up the three.
        msg("$SystemNotify$", "me", "s1", 40, 0);
        msg("me", "carol", "c1", 5, 1);
        GroupMsgContent notify = ParseMsg.parse2GroupMsgContent("{\"cMsgID\":\"n1\",\"gid\":\"g1\"}", 1);
        notify.setSendTime(50);
        db.saveGroupMsg(notify);

        // Personal conversations come newest first, bob at 30 before carol at 5, and the group
        // notify conversation comes after them even though its time of 50 is later.
        List<Conversation> list = db.getConversations();
        assertEquals(3, list.size());
        Conversation bob = list.get(0);
        assertEquals("bob", bob.getConversationTitle());
        assertEquals("b3", bob.getLastMsgID());
        assertEquals(30, bob.getLastSendTime());
        assertEquals("b3", ((CommonMsgContent) bob.getLastMsg()).getData());
        // Two unread, b1 and b3; b2 was saved as read.
        assertEquals(2, bob.getNumOfNotReadMsg());
        assertTrue(db.hasUnreadMessages(bob));
        assertEquals("carol", list.get(1).getConversationTitle());
        assertEquals(0, list.get(1).getNumOfNotReadMsg());
        assertFalse(db.hasUnreadMessages(list.get(1)));
        // The group notify conversation has the fixed title and type 2, with its one notify
        // unread.
        assertEquals("群通知", list.get(2).getConversationTitle());
        assertEquals(2, list.get(2).getConversationType());
        assertEquals(1, list.get(2).getNumOfNotReadMsg());
        assertTrue(db.hasUnreadMessages(list.get(2)));

        // Bob's messages older than last come in ascending order; a limit of 1 keeps only the
        // newest of them, b2.
        List<MessageContent> before = db.getMessagesBefore("bob", 5, last);
        assertEquals(2, before.size());
        assertEquals("b1", before.get(0).getCMsgID());
        assertEquals("b2", before.get(1).getCMsgID());
        assertEquals("b2", db.getMessagesBefore("bob", 1, last).get(0).getCMsgID());
        // Bob's unread messages in order are b1, then b3.
        assertEquals("b3", db.getUnreadMessages("bob").get(1).getCMsgID());
        assertFalse(db.updateMsgState("b2", 4));

        // each user has its own store
        db.release();
        IMCoreDbManager.init(RuntimeEnvironment.getApplication(), "other");
        // A new user's store returns null, not an empty list, and reopening me finds its three
        // conversations again.
        assertNull(IMCoreDbManager.getInstance().getConversations());
        IMCoreDbManager.getInstance().release();
        IMCoreDbManager.init(RuntimeEnvironment.getApplication(), "me");
        assertEquals(3, IMCoreDbManager.getInstance().getConversations().size());
    }

    @Test
    public void groupNotifyStatesGroupsAndSeqIds() throws Exception {
        for (String id : new String[]{"n1", "n2"}) {
            db.saveGroupMsg(ParseMsg.parse2GroupMsgContent("{\"cMsgID\":\"" + id + "\",\"gid\":\"g1\"}", 1));
        }
        // n1 moves to state 1 and then 2, n2 to 3, and state 4 is refused; afterwards n1 is read
        // with handle status 1, n2 is unread with handle status 3, and getGroupNotifyList holds
        // one of the two.
        assertTrue(db.updateGroupNotifyState("n1", 1));
        assertTrue(db.updateGroupNotifyState("n1", 2));
        assertTrue(db.updateGroupNotifyState("n2", 3));
        assertFalse(db.updateGroupNotifyState("n2", 4));
        assertEquals(1, db.getGroupNotifyList().size());
        for (GroupMsgContent n : db.getGroupNotifies()) {
            assertEquals(n.getCMsgID().equals("n1") ? 1 : 0, n.getHasRead());
            assertEquals(n.getCMsgID().equals("n1") ? 1 : 3, n.getHandleStatus());
        }

        db.saveGroup(new Group("g1", "One", "boss", false));
        db.saveGroup(new Group("g2", "Two", "boss", true));
        // The last Group constructor argument decides whether the group is listed as joined
        // (false) or disbanded (true).
        assertEquals("g1", db.getJoinedGroups().get(0).getGid());
        assertEquals("g2", db.getDisbandedGroups().get(0).getGid());
        assertEquals("One", db.getGroupName("g1"));
        assertEquals("boss", db.getGroupOwner("g2"));
        assertTrue(db.removeGroup("g1"));
        assertEquals(1, db.getAllGroups().size());

        // A recvType 1 message to g2 sets both g2's seqId and max_seq_id to 42 and leaves the user
        // seqId at 0.
        db.updateSeqId(ParseMsg.parse2CommonContent("{\"to\":\"g2\",\"recvType\":1,\"seqID\":42}"), false);
        assertEquals(42, db.getSeqId("g2"));
        assertEquals(42, db.getSeqId("max_seq_id"));
        assertEquals(0, db.getUserSeqId());
    }
}
