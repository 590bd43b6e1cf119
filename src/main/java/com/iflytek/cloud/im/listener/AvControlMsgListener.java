/*
 * Callback contract for AV control packets, given the raw body text without parsing.
 */
package com.iflytek.cloud.im.listener;

/**
 * Receives the whole packet body of each AV control message on the main thread.
 */
public interface AvControlMsgListener {
    void onMsg(String body);
}
