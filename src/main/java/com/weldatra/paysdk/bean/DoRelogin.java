/*
 * Holder for a single ReloginCallback: doClick does nothing until callCP sets one, and a later
 * callCP replaces it.
 */
package com.weldatra.paysdk.bean;

import com.weldatra.paysdk.callback.ReloginCallback;

/**
 * Holds the game's relogin hook; the account center's logout calls doClick.
 */
public class DoRelogin {
    private ReloginCallback callback;

    public void callCP(ReloginCallback callback) {
        this.callback = callback;
    }

    public void doClick() {
        if (callback != null) {
            callback.relogin();
        }
    }
}
