/*
 * Wires the library the way an app would, for the tests and for a printed demo run. The
 * constructor first calls reset() to clear any earlier instance, then fills ImClientCommon's
 * static fields, starts PushService and IMCoreMsgCore, and collects listener output in msgs and
 * avMsgs. send() repeats the app-side steps of sending a text, await() drives Robolectric's main
 * looper while polling a condition, and Recorder keeps each callback as a string so tests can
 * compare calls.toString(). Everything touched here is static, so only one ImExample is live at a
 * time, and tests call reset() in tearDown.
 */
package com.iflytek.cloud.im;

import android.content.Context;
import android.os.Looper;

import com.iflytek.cloud.im.core.entity.packet.MessagePacket;
import com.iflytek.cloud.im.core.entity.packet.MsgPacket;
import com.iflytek.cloud.im.core.entity.packet.Packet;
import com.iflytek.cloud.im.core.service.ConnectStateListener;
import com.iflytek.cloud.im.core.service.FileDownloader;
import com.iflytek.cloud.im.core.service.IMCoreDbManager;
import com.iflytek.cloud.im.core.service.IMCoreMsgCore;
import com.iflytek.cloud.im.core.service.ImClientCommon;
import com.iflytek.cloud.im.core.service.PushService;
import com.iflytek.cloud.im.entity.msg.CommonMsgContent;
import com.iflytek.cloud.im.entity.msg.ImMessage;
import com.iflytek.cloud.im.entity.msg.MessageContent;
import com.iflytek.cloud.im.listener.ResultCallback;
import com.iflytek.cloud.im.listener.SendMessageCallback;
import com.iflytek.cloud.storage.CloudStorage;
import com.iflytek.download.DownloadObserverInfo;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import standin.ImServer;

/**
 * The IM library's example user, against the IM stand-in: sets ImClientCommon's settings, starts
 * PushService with a ConnectStateListener that hands each arriving MsgPacket to
 * IMCoreMsgCore.dispatchMsg, and keeps what the message listeners receive.
 */
public class ImExample {
    /**
     * Thread-safe lists, because the test thread reads them while callbacks add to them.
     */
    public final List<MessageContent> msgs = new CopyOnWriteArrayList<>();
    public final List<String> avMsgs = new CopyOnWriteArrayList<>();
    private final Context context;
    private final ImServer server;

    public ImExample(Context context, ImServer server, String uid) {
        // Reset comes first so that the PushService.init below registers this example's listener
        // instead of keeping an earlier instance.
        reset();
        this.context = context;
        this.server = server;
        ImClientCommon.serverUrl = server.url();
        CloudStorage.serverUrl = server.url() + ImServer.FILE_PATH;
        ImClientCommon.uid = uid;
        ImClientCommon.token = "token-" + uid;
        ImClientCommon.appId = "im-example";
        ImClientCommon.deviceId = "device-" + uid;
        // Only MsgPacket instances are forwarded to dispatch; any other packet reaching this
        // listener is ignored here.
        PushService.init(context, new ConnectStateListener() {
            @Override
            public void onArrived(Packet packet) {
                if (packet instanceof MsgPacket) {
                    IMCoreMsgCore.getInstance().dispatchMsg((MsgPacket) packet);
                }
            }
        });
        // IMCoreMsgCore is set up after PushService, and the listeners go on the instance this
        // creates; a later init gives an instance without them, which ImReceiveTest uses to drop
        // the AV listener.
        IMCoreMsgCore.init(context);
        IMCoreMsgCore.getInstance().setMsgListener(msgs::add);
        IMCoreMsgCore.getInstance().setAvControlMsgListener(avMsgs::add);
    }

    /**
     * Drops the process-wide IM state, so a new example (each test's) gets its own PushService
     * (PushService.init keeps the first one) and store.
     */
    public static void reset() {
        // Disconnect runs before the static instance is cleared, so the old connection is closed
        // and does not stay open next to the following one.
        if (PushService.getInstance() != null) {
            PushService.getInstance().disconnect();
        }
        try {
            // PushService.init keeps an existing instance, so the private static field is nulled
            // through reflection; if the field is renamed, every reset throws
            // IllegalStateException.
            Field f = PushService.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (IMCoreDbManager.getInstance() != null) {
            IMCoreDbManager.getInstance().release();
        }
        // Stops the shared request queue and empties the static send bookkeeping, so callbacks and
        // pending messages from one test cannot fire in the next.
        ImClientCommon.requestQueue.stop();
        ImClientCommon.sendCallbacks.clear();
        ImClientCommon.pendingMessages.clear();
        ImClientCommon.uid = null;
    }

    /**
     * Sends a text as the library's user does: stored with state 1, callback kept in sendCallbacks,
     * then PushService.sendMessage.
     */
    public CommonMsgContent send(String to, String text, long timeout, SendMessageCallback<String> callback) {
        // A random UUID, so this cMsgID alone keys the store row, the sendCallbacks entry and the
        // ack matching for this message.
        CommonMsgContent msg = new CommonMsgContent();
        msg.setcMsgID(UUID.randomUUID().toString());
        msg.setSender(ImClientCommon.uid);
        msg.setReceiver(to);
        msg.setData(text);
        msg.setState(1);
        // Saved before sending, so the row already exists when the ack updates its state.
        IMCoreDbManager.getInstance().saveMessage(msg);
        // Service 1, cmd 1 is the same pair ImReceiveTest pushes as a personal message.
        ImMessage im = new ImMessage(1, 1, msg.toString());
        ImClientCommon.pendingMessages.add(im);
        ImClientCommon.sendCallbacks.put(msg.getCMsgID(), callback);
        // ImServiceTest shows that without a connection this call fails at once: the stored state
        // becomes 0 and the callback gets onFaile.
        PushService.getInstance().sendMessage(im, new MessagePacket(Packet.TYPE_MSG, im.toString()), timeout, msg, callback);
        return msg;
    }

    /** Runs the main looper until the condition holds, at most 5 s. */
    public static boolean await(BooleanSupplier condition) {
        // Up to 500 rounds of running pending main-looper tasks and sleeping 10 ms, about 5 s in
        // all; an interrupt ends the wait early.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        // One last idle and check after the loop, so tasks posted during the final sleep still run
        // before the result is returned.
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /** Login, a message to oneself, the store, a download, logout; each step printed. */
    public void run() {
        // The message goes to the current uid, so it comes back as a received message and reaches
        // msgs.
        String uid = ImClientCommon.uid;
        Recorder<Object> login = new Recorder<>();
        PushService.getInstance().login(login);
        await(() -> !login.calls.isEmpty());
        print("login " + login.calls);
        PushService.getInstance().deviceLogin();
        Recorder<Object> sent = new Recorder<>();
        CommonMsgContent msg = send(uid, "hello", 10000, sent);
        // Waits for both the send callback and the echoed message.
        await(() -> !sent.calls.isEmpty() && !msgs.isEmpty());
        print("send " + sent.calls + ", received " + msgs);
        print("store " + IMCoreDbManager.getInstance().getMessage(msg.getCMsgID()).local2String());
        server.files.put("hello.jpg", "hello image".getBytes(StandardCharsets.UTF_8));
        Recorder<Object> download = new Recorder<>();
        new FileDownloader(context).downloadFile(1, "hello.jpg", download);
        await(() -> !download.calls.isEmpty());
        // On success the file path is printed; on error results stays empty, so the recorded
        // onError text is printed instead.
        print("download " + (download.results.isEmpty() ? download.calls
                : "onSuccess " + ((DownloadObserverInfo) download.results.get(0)).getFilePath()));
        Recorder<Object> logout = new Recorder<>();
        PushService.getInstance().logout(logout);
        await(() -> !logout.calls.isEmpty());
        print("logout " + logout.calls);
    }

    private static void print(String line) {
        System.out.println("ImExample " + line);
    }

    /** Keeps each callback call as text, and whether all came on the main thread. */
    public static class Recorder<T> implements ResultCallback<T>, SendMessageCallback<String> {
        /**
         * Implements both callback interfaces, so one Recorder serves login, logout, download and
         * send; each entry is the method name with its arguments, matching strings such as
         * [onSuccess(u1)] in the tests.
         */
        public final List<String> calls = new CopyOnWriteArrayList<>();
        public final List<T> results = new CopyOnWriteArrayList<>();
        public volatile boolean onMain = true;

        private void add(String call) {
            // Any single call off the main looper clears onMain for good, so a final true means
            // every call came on it.
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            calls.add(call);
        }

        public void onSuccess(T result) {
            results.add(result);
            add("onSuccess(" + result + ")");
        }

        public void onError(int errCode) {
            add("onError(" + errCode + ")");
        }

        public void onSuccess(String cMsgID, long seqID) {
            add("onSuccess(" + cMsgID + "," + seqID + ")");
        }

        public void onFaile(String cMsgID, int errCode) {
            add("onFaile(" + cMsgID + "," + errCode + ")");
        }
    }
}
