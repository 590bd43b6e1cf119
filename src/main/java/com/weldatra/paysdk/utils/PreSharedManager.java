/*
 * Reads and writes string values in one private SharedPreferences file, opening it from the given
 * Context on each call. setString uses apply, so the change is in memory at once and written to
 * disk in the background, and a getString right after already sees it.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's kept values (account, password, ykpassword, paytip ...) in one preferences file.
 */
public class PreSharedManager {
    private static final String FILE = "mch_paysdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The kept value, "" when there is none. */
    public static String getString(String key, Context context) {
        return prefs(context).getString(key, "");
    }

    public static void setString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }
}
