/*
 * Reads and writes the IM core's string preferences through one shared instance, reaching the
 * application context by reflection.
 */
package com.iflytek.cloud.im.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The IM core's preferences ("im_core_prefs"), e.g. CURRENT_USER_ID. Callers give no context, so
 * the running application's is used (ActivityThread.currentApplication()).
 */
public class PreferenceHelper {
    private static final PreferenceHelper instance = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return instance;
    }

    /**
     * The context and the SharedPreferences are looked up anew on every call; any reflection
     * failure becomes an IllegalStateException.
     */
    private SharedPreferences prefs() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getSharedPreferences("im_core_prefs", Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }

    /**
     * "" when the key is not set.
     */
    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        // commit writes synchronously on the calling thread, and its success result is ignored.
        prefs().edit().putString(key, value).commit();
    }
}
