/*
 * Single hook the SDK calls through DoRelogin.doClick.
 */
package com.weldatra.paysdk.callback;

/**
 * The game's hook for a logout made in the SDK's own UI.
 */
public interface ReloginCallback {
    void relogin();
}
