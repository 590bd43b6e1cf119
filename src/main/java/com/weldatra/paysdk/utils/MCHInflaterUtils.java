/*
 * Each getter passes a resource type and a name to DialogUtil.getIdByName and returns the id it
 * gives. A misspelled name therefore shows up only at run time, as whatever getIdByName returns
 * for it.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;

import com.weldatra.paysdk.dialog.DialogUtil;

/**
 * Looks resources up by name in the context's package, so the SDK needs no R class of its own.
 */
public class MCHInflaterUtils {

    public static int getLayout(Context context, String name) {
        return DialogUtil.getIdByName(context, "layout", name);
    }

    public static int getControl(Context context, String name) {
        return DialogUtil.getIdByName(context, "id", name);
    }

    public static int getDrawable(Context context, String name) {
        return DialogUtil.getIdByName(context, "drawable", name);
    }
}
