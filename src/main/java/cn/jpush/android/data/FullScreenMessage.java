/*
 * Adds to PushMessage the fields that a full-screen web message needs; as a subclass, it travels
 * in the same Serializable intent extra.
 */
package cn.jpush.android.data;

/**
 * A push message shown full screen in a web view.
 */
public class FullScreenMessage extends PushMessage {
    private static final long serialVersionUID = 1L;

    /** 0: the content is a web page. */
    public int contentType;
    /** 1: going back returns to the app's home screen when nothing else is in the task. */
    public int displayMode;
    public String url;
    /** a downloaded copy of the page, used unless opened from background */
    public String localPath;
    public boolean fullScreen;
}
