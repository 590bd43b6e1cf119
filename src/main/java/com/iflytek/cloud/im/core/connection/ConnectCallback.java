/*
 * Reports whether a connect attempt succeeded, or failed with an error code.
 */
package com.iflytek.cloud.im.core.connection;

/**
 * Outcome of ConnectManager.connect, on the connect thread.
 */
public interface ConnectCallback {
    void onSuccess();

    void onError(int errCode);
}
