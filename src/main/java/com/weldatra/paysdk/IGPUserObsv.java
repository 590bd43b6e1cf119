/*
 * Single-method observer that receives the GPUserResult when a login finishes.
 */
package com.weldatra.paysdk;

/**
 * Observer of a login started with MCApiFactory.startlogin.
 */
public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
