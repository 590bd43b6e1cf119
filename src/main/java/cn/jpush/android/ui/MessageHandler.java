/*
 * Delivers show requests, possibly delayed, from any thread to PushActivity on the main thread.
 */
package cn.jpush.android.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.data.PushMessage;

import java.lang.ref.WeakReference;

/**
 * PushActivity's handler: on what 1 shows the message (msg.obj) full screen. The activity is held
 * weakly, so a delayed message does not keep a closed activity alive.
 */
public class MessageHandler extends Handler {
    private final WeakReference<PushActivity> activityRef;

    public MessageHandler(PushActivity activity) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends.
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<PushActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        PushActivity activity = activityRef.get();
        // The activity has been collected, so the message is dropped.
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                // msg.obj must be a PushMessage, or the cast throws.
                PushActivity.showFullScreenMessage(activity, (PushMessage) msg.obj);
                break;
            default:
                break;
        }
    }
}
