/*
 * Holds the fields common to every push message; it is Serializable so that an Intent extra can
 * carry it whole.
 */
package cn.jpush.android.data;

import java.io.Serializable;

/**
 * A push message as it is handed to PushActivity in its intent.
 */
public class PushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 0: shown full screen; any other type is routed to the app. */
    public int type;
    public String messageId;
}
