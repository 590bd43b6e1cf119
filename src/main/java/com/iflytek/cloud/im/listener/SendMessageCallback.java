/*
 * Outcome of one message send; both branches hand back the sent message so callers can match it to
 * their send.
 */
package com.iflytek.cloud.im.listener;

/**
 * Result of sending a message: onSuccess with the message (its cMsgID) and the server's seq id, or
 * onFaile with the message and an IMClientError code.
 */
public interface SendMessageCallback<T> {
    void onSuccess(T t, long seqID);

    void onFaile(T t, int errCode);
}
