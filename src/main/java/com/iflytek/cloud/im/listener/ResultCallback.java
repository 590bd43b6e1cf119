/*
 * Generic two-way outcome for an asynchronous IM call, typed by its result.
 */
package com.iflytek.cloud.im.listener;

/**
 * Result of an asynchronous call: onSuccess with its result, or onError with an IMClientError code.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(int errCode);
}
