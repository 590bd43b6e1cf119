/*
 * Owns the socket connection to the push server and keeps it alive. connect runs ConnectTask on a
 * background thread, which looks up the server address, creates and binds a Connection on first
 * use, starts a repeating heartbeat alarm and reports to a ConnectCallback. Arrived packets flow
 * through processPacket to every registered ConnectStateListener, while ackListener completes the
 * TaskCallback that send stored for the matching packet. Each alarm tick sends a heartbeat or,
 * when the link is down or silent too long, calls reconnect, which disconnects and hands over to
 * ConnectionListener.
 */
package com.iflytek.cloud.im.core.service;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.iflytek.cloud.im.IMClientError;
import com.iflytek.cloud.im.core.connection.AddressRequester;
import com.iflytek.cloud.im.core.connection.ConnectCallback;
import com.iflytek.cloud.im.core.connection.Connection;
import com.iflytek.cloud.im.core.connection.ConnectionListener;
import com.iflytek.cloud.im.core.entity.PacketListener;
import com.iflytek.cloud.im.core.entity.packet.HeartbeatPacket;
import com.iflytek.cloud.im.core.entity.packet.Packet;
import com.iflytek.cloud.im.core.exception.IMException;
import com.iflytek.cloud.im.core.util.DateUtil;
import com.iflytek.cloud.im.core.util.LogDebug;
import com.iflytek.cloud.im.core.util.NetworkUtil;
import com.iflytek.sunflower.FlowerCollector;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description: Interconnect Manager
 */
public class ConnectManager implements PacketListener {
    private final String tag = "ConnectManager";
    // Connection control
    private Context context;
    private AddressRequester addressRequester;
    /**
     * State listeners are attached to each new Connection in bindConnection and also receive every
     * packet through processPacket; the copy-on-write list lets them be iterated while another
     * thread adds one.
     */
    private CopyOnWriteArrayList<ConnectStateListener> listeners;
    private Connection connection;// Connection with server
    private ConnectionListener connectListener;
    /**
     * Milliseconds; it is the normal alarm period and the base for the offline backoff and for the
     * heartbeat skip and timeout thresholds.
     */
    private int heartbeatInterval;// 心跳间隔
    /**
     * Holds the last started ConnectTask thread so connect can refuse to start a second one while
     * it is alive.
     */
    private Thread connectThread;
    private BroadcastReceiver alarmReceiver;
    private PendingIntent heartbeatIntent;
    /**
     * Installed on each new Connection; when an arrived packet is found as a key in pendingAcks,
     * the entry is removed and its onSuccess runs once, and packets with no entry are ignored
     * here.
     */
    private PacketListener ackListener = new PacketListener() {

        @Override
        public void processPacket(Packet packet) {
            TaskCallback callback = pendingAcks.get(packet);
            if (callback != null) {
                pendingAcks.remove(packet);
                callback.onSuccess();
            }
        }
    };
    /**
     * Entries are added in send() only when a callback is given, and removed when a matching
     * packet arrives or when send() fails for want of a connection.
     */
    private Map<Packet, TaskCallback> pendingAcks = new ConcurrentHashMap<Packet, TaskCallback>();
    // Auto Reconnection
    int intervalIndex = 0;

    public ConnectManager(Context context, String url) {
        this.context = context;
        // ConnectTask asks this requester for server and port at the start of every connection
        // attempt.
        addressRequester = new AddressRequester(url);
        listeners = new CopyOnWriteArrayList<ConnectStateListener>();
    }

    /**
     * Connect to push server asynchronously
     *
     * @return always 0
     */
    public synchronized int connect(ConnectCallback callback) {
        // synchronized plus the alive check allow only one ConnectTask at a time; a call made
        // while one runs returns 0 at once and its callback is never invoked.
        if (connectThread != null && connectThread.isAlive()) {
            LogDebug.d(tag, "connect | connectThread is running");
            return 0;
        }

        connectThread = new Thread(new ConnectTask(callback));
        connectThread.setName("ConnectManager_ConnectThread");
        connectThread.start();

        return 0;
    }

    /**
     * Dropping the connection makes the next ConnectTask build a fresh Connection and start a new
     * heartbeat alarm; cancelling the alarm stops heartbeat ticks until then.
     */
    public void disconnect() {
        if (connection != null) {
            connection.close();
            connection = null;// Set connection to null
        }
        cancelHeartbeatAlarm();// Cancel alarm
    }

    /**
     * @return true: connected, false: disconnected.
     */
    public boolean isConnected() {
        // Reading the field once into a local means disconnect clearing it on another thread
        // cannot turn the null check into a NullPointerException on the next call.
        Connection current = connection;
        return current != null && current.isConnected();
    }

    private void bindConnection(Connection connection) {
        this.connection = connection;

        // ConnectionListener receives this manager and the connection; reconnect later delegates
        // to it.
        connectListener = new ConnectionListener(this, this.connection);
        this.connection.addListener(connectListener);

        // Only listeners registered by now are attached to this connection; one added later still
        // gets packets through processPacket but is not added to the Connection itself.
        for (ConnectStateListener stateListener : listeners) {
            this.connection.addListener(stateListener);
        }
    }

    public void addListener(ConnectStateListener listener) {
        // Duplicates are ignored, so registering the same listener twice still yields one
        // onArrived per packet.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void processPacket(Packet packet) {
        // ConnectTask makes this manager the connection's packet listener, so each packet lands
        // here and is passed in list order to every state listener, AckManager included.
        if (packet != null) {// Notify all listeners
            for (ConnectStateListener listener : listeners) {
                listener.onArrived(packet);
            }
        }
    }

    public void setHeartbeatInterval(int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    /**
     * Send a packet without callback
     *
     * @param packet
     */
    public void send(Packet packet) {
        send(packet, null);
    }

    /**
     * Send a packet, the callback is notified on ack or failure
     *
     * @param packet
     * @param callback
     */
    public void send(Packet packet, TaskCallback callback) {
        if (callback != null) {
            // The callback is stored before the packet goes out so that an ack arriving on another
            // thread right after sending still finds it.
            pendingAcks.put(packet, callback);
        }

        Connection current = connection;
        if (current != null && current.isConnected()) {
            current.send(packet);//Send
        } else if (callback != null) {
            pendingAcks.remove(packet);
            callback.onFailure();
        }
    }

    private void startHeartbeatAlarm() {
        // Each start creates a broadcast PendingIntent and a fresh receiver for the same action;
        // cancelHeartbeatAlarm undoes both, so a later connect can register again.
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //Create ALARM ACTION
        heartbeatIntent = PendingIntent.getBroadcast(context, 0, new Intent("IM_ALARM_ACTION"), 0);
        //Receiver ALARM
        alarmReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The alarm is one-shot, so each tick handles a heartbeat and then schedules the
                // next, forming a chain until the alarm is cancelled.
                sendHeartbeat();
                scheduleAlarm(heartbeatIntent, alarmManager);
            }
        };
        context.registerReceiver(alarmReceiver, new IntentFilter("IM_ALARM_ACTION"));
        //Start alarm for the first time
        scheduleAlarm(heartbeatIntent, alarmManager);
    }

    private void cancelHeartbeatAlarm() {
        // Nothing to cancel before the first connect or after an earlier disconnect.
        if (alarmReceiver == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(heartbeatIntent);
        context.unregisterReceiver(alarmReceiver);
        // Clearing the field makes a second disconnect return at the guard instead of
        // unregistering the same receiver again.
        alarmReceiver = null;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void scheduleAlarm(PendingIntent sender,AlarmManager alarmManager) {
        final Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so milliseconds past 999 roll over into seconds and
        // minutes; with 60000 the trigger lands one minute from now.
        calendar.set(Calendar.MILLISECOND, calendar.get(Calendar.MILLISECOND) + computeBackoffInterval());
        long triggerTime = calendar.getTimeInMillis();
        // On KitKat and later, set may be deferred or batched by the system, so setExact is used
        // to keep ticks on time.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            alarmManager.setExact(AlarmManager.RTC_WAKEUP,triggerTime,sender);
        }else{
            alarmManager.set(AlarmManager.RTC_WAKEUP,triggerTime,sender);
        }
    }

    /**
     * 计算下一次执行的时间间隔
     *
     * @return
     */
    private int computeBackoffInterval() {
        int interval;
        // Online, the delay is the plain heartbeatInterval and the backoff resets; offline it
        // doubles per tick, so with 60000 ms the delays are 60000, 120000, 240000, 480000, 960000
        // and then 1920000 for every later tick, because the post-incremented index is capped at
        // 5.
        if (NetworkUtil.isNetworkAvailable(context)) {
            this.intervalIndex = 0;
            interval = this.heartbeatInterval;
            LogDebug.d(tag, "getInterval | interval = " + interval + ", intervalIndex = " + this.intervalIndex);
        } else {
            interval = this.heartbeatInterval << intervalIndex++;
            this.intervalIndex = intervalIndex < 5 ? intervalIndex : 5; // 最大左移5位
            LogDebug.d(tag, "getInterval | interval = " + interval + ", intervalIndex = " + this.intervalIndex);
        }

        return interval;
    }

    /**
     * Send a heartbeat packet to push server
     */
    public void sendHeartbeat() {
        // A dropped link is handled here rather than by the alarm receiver: the tick triggers
        // reconnect instead of a heartbeat.
        if (!isConnected()) {// Finish
            LogDebug.d(tag, "sendHeartbeatMessage | connection is closed must be in reconnect process");
            reconnect();
            return;
        }// Send heart beat packet
        try {
            long currentTime = System.currentTimeMillis();
            long lastActiveTime = connection.getLastActiveTime();
            long interval = currentTime - lastActiveTime;
            long lastRecvTime = connection.getLastRecvTime();

            // Recent traffic stands in for a heartbeat: with 60000 ms, activity 15000 ms ago or
            // less skips this tick, while a negative difference from a clock moved back does not
            // skip.
            if (interval >= 0 && interval <= heartbeatInterval / 4) {
                LogDebug.i(tag, "sendHeartbeatMessage | it is too frequent");
                return;
            } else if (isHeartbeatTimeout(currentTime, lastActiveTime, lastRecvTime)) {
                //Timeout, reconnect
                reconnect();
                LogDebug.d(tag, "sendHeartbeatMessage | currentTime - lastRecvTime > 2 * heartbeatInterval, shutdown and reconnect");
                return;
            }
            // Sent without a callback, so no pendingAcks entry is made; liveness is judged at
            // later ticks only from the connection's last receive time.
            send(new HeartbeatPacket());//Send heartbeat packet
        } catch (Exception e) {
            // Any exception while reading times or sending is logged and swallowed; the receiver
            // still schedules the next tick.
            LogDebug.d(tag, "sendHeartbeatMessage | error");
        }
    }

    /**
     * 心跳是否超时
     *
     * @param currentTime
     * @param lastActiveTime
     * @param lastRecvTime
     * @return true 心跳超时，false 心跳不超时
     */
    private boolean isHeartbeatTimeout(long currentTime, long lastActiveTime, long lastRecvTime) {
        LogDebug.d(tag, "isHeartUnReach | currentTime:" + DateUtil.formatTime(currentTime)
                + ", lastActiveTime: " + DateUtil.formatTime(lastActiveTime)
                + ", lastRecvTime: " + DateUtil.formatTime(lastRecvTime));
        // Times out only when something was sent after the last receive and nothing has arrived
        // for heartbeatInterval plus 120000 ms, which is over 180000 ms of silence at 60000 ms; if
        // the last receive is newer than the last send it never times out.
        if (lastActiveTime > lastRecvTime
                && currentTime - lastRecvTime > heartbeatInterval * 1 + 1000 * 120) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reconnect when error happens
     */
    private void reconnect() {
        // connectListener is set in bindConnection, which always runs before the alarm that leads
        // here is started, so it is not null at this point.
        disconnect();
        connectListener.reconnect();
    }

    /**
     * Description: Connect task
     */
    private class ConnectTask implements Runnable {
        /**
         * Collects the conn_error value sent with the "connection" event at the end of run; every
         * connect call builds a new task, so values never carry over.
         */
        HashMap<String, String> statusParams = new HashMap<>();

        private void notifySuccess() {
            if (callback != null) {
                callback.onSuccess();
            }
        }

        private void notifyFailure(int errCode) {
            if (callback != null) {
                callback.onError(errCode);
            }
        }

        private ConnectCallback callback;

        public ConnectTask(ConnectCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            LogDebug.i(tag, "ConnectTask.run()...");
            //Get address from remote server
            addressRequester.requestAddress();
            // The address is looked up again on every run, before any connection is made or
            // reused.
            String server = addressRequester.getServer();
            int port = addressRequester.getPort();

            // When address lookup yields no server, the callback gets ERROR_NETWORK and no event is
            // reported.
            if (TextUtils.isEmpty(server)) {
                LogDebug.w(tag, "server ip is empty after requestAddress");
                notifyFailure(IMClientError.ERROR_NETWORK);
                return;
            }
            if (!isConnected()) {
                try {
                    if (connection == null) {// First time to login
                        // Built once per connection lifetime: the manager becomes its packet
                        // listener, ackListener completes pending sends, and the heartbeat alarm
                        // starts before connect is even attempted.
                        Connection newConnection = new Connection();
                        newConnection.setPacketListener(ConnectManager.this);
                        newConnection.addListener(ackListener);
                        bindConnection(newConnection);
                        // Start alarm
                        startHeartbeatAlarm();
                        LogDebug.i(tag, "ConnectTask.run | IM connected successfully");
                    }
                    connection.connect(server, port);//Real connection to push server
                    // If connect returns without throwing but the link is still down, neither
                    // callback runs and the event carries no conn_error.
                    if (connection.isConnected()) {
                        notifySuccess();
                        statusParams.put("conn_error", "0");
                    }
                } catch (IMException e) {
                    LogDebug.e(tag, "ConnectTask.run | IM connection failed", e);
                    notifyFailure(IMClientError.ERROR_SOCKET_FAILED);
                    statusParams.put("conn_error", String.valueOf(IMClientError.ERROR_SOCKET_FAILED));
                }
            } else {
                // An already connected link is reported as success without connecting again.
                LogDebug.i(tag, "ConnectTask.run | push connected already");
                notifySuccess();
                statusParams.put("conn_error", "0");
            }
            // Reached on every path except the empty-server return, so each attempt that got an
            // address reports exactly one event.
            FlowerCollector.onEvent(context, "connection", statusParams);
        }
    }

    /**
     * Add For ACK
     */
    interface TaskCallback {
        /**
         * 任务执行成功
         */
        public void onSuccess();

        /**
         * 任务执行失败
         */
        public void onFailure();
    }
}
