/*
 * The 1 and 0 here match PayProcess.PAY_PAID and PAY_FAIL.
 */
package com.weldatra.paysdk;

/**
 * Result of MCApiFactory.pay: 1 paid, 0 failed or cancelled, 2 launched.
 */
public interface payCallback {
    void callback(int result);
}
