/*
 * Process-wide entry point that wires a ConnectManager, with the heartbeat period and the caller's
 * state listener, to an AckManager, and turns login, logout and message sending into connection
 * operations. login reports through ConnectCallback, while logout and sendMessage report through
 * ConnectManager's ack TaskCallback. Results reach ResultCallback on the main thread via
 * ImClientCommon.
 */
package com.iflytek.cloud.im.core.service;

import android.content.Context;

import com.iflytek.cloud.im.IMClientError;
import com.iflytek.cloud.im.core.connection.ConnectCallback;
import com.iflytek.cloud.im.core.entity.RequestBuilder;
import com.iflytek.cloud.im.core.entity.packet.MessagePacket;
import com.iflytek.cloud.im.core.util.LogDebug;
import com.iflytek.cloud.im.core.util.PreferenceHelper;
import com.iflytek.cloud.im.entity.msg.ImMessage;
import com.iflytek.cloud.im.entity.msg.MessageConstant;
import com.iflytek.cloud.im.entity.msg.MessageContent;
import com.iflytek.cloud.im.listener.ResultCallback;
import com.iflytek.cloud.im.listener.SendMessageCallback;

public class PushService {

    private Context context;
    private ConnectManager connectManager;
    /**
     * 60000 ms: heartbeats every minute while online, skipped within 15000 ms of other traffic,
     * with a timeout after 180000 ms without a receive.
     */
    private int heartbeatInterval = 10 * 6 * 1000;
    private static PushService instance;
    private AckManager ackManager;

    public static PushService getInstance() {
        // Null until init has run.
        return instance;
    }

    public static void init(Context context, ConnectStateListener listener) {
        // Only the first init builds the instance; later calls ignore their context and listener.
        if (instance == null) {
            instance = new PushService(context, listener);
        }
    }

    public PushService(Context context, ConnectStateListener listener) {
        this.context = context;
        connectManager = new ConnectManager(this.context, ImClientCommon.serverUrl + "/im/v1/pushnode.do");
        connectManager.setHeartbeatInterval(heartbeatInterval);
        // The caller's listener is registered before AckManager, so it sees each arrived packet
        // first.
        connectManager.addListener(listener);
        ackManager = new AckManager(this.context, connectManager);
        connectManager.addListener(ackManager);
    }


    public void setSessionId(String sessionId) {
        ackManager.setSessionId(sessionId);
    }

    public void login(final ResultCallback callback) {
        connectManager.connect(new ConnectCallback() {
            @Override
            public void onSuccess() {
                // Runs on the connect thread after a successful connect: it starts the queue,
                // persists the uid so getUid can recover it, opens the database for that user and
                // then posts the uid to the caller.
                ImClientCommon.requestQueue.start();//定时器开启给队列
                PreferenceHelper.getInstance().putString("CURRENT_USER_ID", ImClientCommon.uid);
                IMCoreDbManager.init(context, ImClientCommon.uid);//初始化数据库
                ImClientCommon.postSuccess(callback, ImClientCommon.uid);
            }

            @Override
            public void onError(int errCode) {
                LogDebug.e("ConnectManagerCore", "Connect Failed errCode" + errCode);
                // Also reached when address lookup yields no server, with ERROR_NETWORK, or when
                // the socket fails.
                ImClientCommon.postError(callback, errCode);
            }
        });
    }

    /**
     * Device Login
     */
    public void deviceLogin() {
        connectManager.send(RequestBuilder.buildDeviceLoginRequest());
    }

    /**
     * Logout User with push Manager
     *
     * @param callback
     */
    public void logout(final ResultCallback callback) {
        // onSuccess runs only when an arrived packet matches the logout request in pendingAcks;
        // onFailure, giving ERROR_LOGOUT, runs only when there was no connection at send time.
        connectManager.send(RequestBuilder.buildDeviceLogoutRequest(), new ConnectManager.TaskCallback() {
            @Override
            public void onSuccess() {
                // The stored uid is cleared, the database released and the connection closed
                // before the queue stops; the callback still receives the uid held in
                // ImClientCommon.
                PreferenceHelper.getInstance().putString("CURRENT_USER_ID", "");
                IMCoreDbManager.getInstance().hasUnread();
                IMCoreDbManager.getInstance().release();
                connectManager.disconnect();
                ImClientCommon.requestQueue.stop();
                ImClientCommon.postSuccess(callback, ImClientCommon.uid);
            }

            @Override
            public void onFailure() {
                ImClientCommon.postError(callback, IMClientError.ERROR_LOGOUT);
            }
        });
    }

    /**
     * Send message
     *
     * @param msg
     * @param request
     * @param timeOut
     * @param content
     * @param callback
     */
    public void sendMessage(final ImMessage msg, final MessagePacket request, final long timeOut, final MessageContent content, final SendMessageCallback callback) {
        connectManager.send(request, new ConnectManager.TaskCallback() {
            @Override
            public void onSuccess() {
                ImClientCommon.pendingMessages.remove(msg);
                IMCoreDbManager.getInstance().updateMsgState(content.getCMsgID(), MessageConstant.MESSAGE_CONTENT_SEND_DONE);//status 2:成功 0期间不成功
                if (callback != null) {
                    // With a caller callback, the content is queued with timeOut; when
                    // MessageQueue reports it expired, the caller gets ERROR_NETWORK with the
                    // message id and the entry is removed.
                    ImClientCommon.requestQueue.add(content, timeOut, new MessageQueue.TimeoutCallback() {
                        @Override
                        public void onTimeout(MessageContent expired) {
                            ImClientCommon.postSendFailure(callback, IMClientError.ERROR_NETWORK, expired.getCMsgID());
                            ImClientCommon.requestQueue.remove(content);
                        }
                    });
                }
            }

            @Override
            public void onFailure() {
                LogDebug.e("ConnectManagerCore", "send message failed");
                IMCoreDbManager.getInstance().updateMsgState(content.getCMsgID(), MessageConstant.MESSAGE_CONTENT_SEND_UN);//status 0:失败
                ImClientCommon.pendingMessages.remove(msg);
                // This branch notifies the callback registered in sendCallbacks under the message
                // id, not the callback argument, and calls it directly on the sending thread
                // rather than through a main-thread post.
                SendMessageCallback<String> registeredCallback = ImClientCommon.sendCallbacks.get(content.getCMsgID());
                if (registeredCallback != null) {
                    LogDebug.d("ConnectManagerCore", "notify sendmsg failed");
                    registeredCallback.onFaile(content.getCMsgID(), IMClientError.ERROR_NETWORK);
                }
            }
        });
    }

    public void disconnect() {
        // Unlike logout, this only closes the connection and cancels the heartbeat, leaving the
        // queue, database and stored uid untouched.
        if (connectManager != null) {
            connectManager.disconnect();
        }
    }
}
