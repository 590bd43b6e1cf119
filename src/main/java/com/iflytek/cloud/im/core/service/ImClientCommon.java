/*
 * Holds process-wide state shared by the IM core as static fields: server URL, login identity,
 * messages awaiting acks, send callbacks keyed by message id and the timeout queue. The post
 * helpers move callback delivery onto the main thread. getUid falls back to the user id that login
 * saved in preferences.
 */
package com.iflytek.cloud.im.core.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.cloud.im.core.util.LogDebug;
import com.iflytek.cloud.im.core.util.PreferenceHelper;
import com.iflytek.cloud.im.entity.msg.ImMessage;
import com.iflytek.cloud.im.listener.ResultCallback;
import com.iflytek.cloud.im.listener.SendMessageCallback;

import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class ImClientCommon {
    public static String serverUrl = "http://push.example:1208";
    public static String token;
    public static String appId;
    public static String deviceId;
    public static String uid;
    /**
     * PushService removes a message from here when its send is acked or fails; Vector synchronizes
     * each single call.
     */
    public static Vector<ImMessage> pendingMessages = new Vector<>();
    /**
     * Keyed by client message id; PushService reads the callback from here when a send fails for
     * want of a connection.
     */
    public static Map<String, SendMessageCallback<String>> sendCallbacks = new ConcurrentHashMap<>();
    public static MessageQueue requestQueue = new MessageQueue();// 消息队列

    /**
     * Bound to the main looper, so posting from any background thread runs the callback on the UI
     * thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <T> void postSuccess(final ResultCallback<T> callback, final T result) {
        mainHandler.post(new Runnable() {
            public void run() {
                // The null check runs on the main thread, so a null callback is allowed and the
                // post does nothing.
                if (callback != null)
                    callback.onSuccess(result);
            }
        });
    }

    public static <T> void postError(final ResultCallback<T> callback, final int errCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(errCode);
                }
            }
        });
    }

    public static <T> void postSendSuccess(final SendMessageCallback<T> callback, final T t, final long seqId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(t, seqId);
                }
            }
        });
    }

    public static <T> void postSendFailure(final SendMessageCallback<T> callback, final int errCode, final T t) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFaile(t, errCode);
                }
            }
        });
    }

    public static String getUid() {
        // An empty cached uid triggers a read of CURRENT_USER_ID, which login writes and logout
        // sets to empty; a non-empty value found there is cached for later calls.
        if (TextUtils.isEmpty(uid)) {
            String id = PreferenceHelper.getInstance().getString("CURRENT_USER_ID");
            if (TextUtils.isEmpty(id)) {
                LogDebug.e("ClientCommonMembers", "Uid is null");
                return null;
            } else {
                uid = id;
            }
        }
        return uid;
    }

}
