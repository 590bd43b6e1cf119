/*
 * Tracks each sent message until its ACK arrives or its deadline passes. add records a deadline,
 * remove drops the entry when the ACK comes, and the timer's checkTimeouts reports whatever is
 * left. The map is concurrent because add and remove run on callers' threads while the check runs
 * on the timer thread.
 */
package com.iflytek.cloud.im.core.service;

import com.iflytek.cloud.im.entity.msg.MessageContent;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sent messages waiting for the server's ACK, by cMsgID. While started, a timer checks the queue
 * every CHECK_PERIOD ms; an entry whose timeout has passed leaves the queue and its
 * TimeoutCallback is called on the timer's thread.
 */
public class MessageQueue {
    private static final long CHECK_PERIOD = 200;

    public interface TimeoutCallback {
        void onTimeout(MessageContent expired);
    }

    private static class Entry {
        final MessageContent content;
        final long deadline;
        final TimeoutCallback callback;

        Entry(MessageContent content, long deadline, TimeoutCallback callback) {
            this.content = content;
            this.deadline = deadline;
            this.callback = callback;
        }
    }

    private final Map<String, Entry> entries = new ConcurrentHashMap<String, Entry>();
    private Timer timer;

    public synchronized void start() {
        if (timer == null) {
            // The timer is a daemon, so a running queue does not keep the process alive; calling
            // start on a started queue does nothing.
            timer = new Timer("MessageQueue", true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    checkTimeouts();
                }
            }, CHECK_PERIOD, CHECK_PERIOD);
        }
    }

    /**
     * Stops the timer and empties the queue.
     */
    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Pending entries are dropped without their callbacks being called.
        entries.clear();
    }

    /**
     * Waits timeout ms for the message's ACK.
     */
    public void add(MessageContent content, long timeout, TimeoutCallback callback) {
        // The deadline is absolute; e.g. timeout 5000 added at time 1000 gives 6000, reported at
        // the first check at or after 6000, up to CHECK_PERIOD late. A second add with the same
        // cMsgID replaces the first entry, whose callback never runs.
        entries.put(content.getCMsgID(), new Entry(content, System.currentTimeMillis() + timeout, callback));
    }

    public void remove(MessageContent content) {
        remove(content.getCMsgID());
    }

    public void remove(String cMsgID) {
        entries.remove(cMsgID);
    }

    private void checkTimeouts() {
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Entry> e : entries.entrySet()) {
            Entry entry = e.getValue();
            // The two-argument remove succeeds only if this exact entry is still mapped, so an ACK
            // removed in the meantime, or a replacing add, suppresses the callback.
            if (now >= entry.deadline && entries.remove(e.getKey(), entry)) {
                entry.callback.onTimeout(entry.content);
            }
        }
    }
}
