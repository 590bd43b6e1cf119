/*
 * Checked exception carrying the cause of a failed connection setup.
 */
package com.iflytek.cloud.im.core.exception;

/**
 * The packet connection could not be set up.
 */
public class IMException extends Exception {
    public IMException(String message, Throwable cause) {
        super(message, cause);
    }
}
