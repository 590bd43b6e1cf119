/*
 * Checked failure of HttpClient.post; the two-argument form keeps the underlying IOException as
 * its cause.
 */
package com.iflytek.cloud.im.core.exception;

/**
 * An HTTP call failed: no answer, or an answer other than 200.
 */
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
