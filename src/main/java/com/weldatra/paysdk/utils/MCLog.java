/*
 * Forwards debug and error lines unchanged to android.util.Log, so every SDK log call goes through
 * one place.
 */
package com.weldatra.paysdk.utils;

import android.util.Log;

/**
 * The SDK's log, tagged with the class that writes it.
 */
public class MCLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
