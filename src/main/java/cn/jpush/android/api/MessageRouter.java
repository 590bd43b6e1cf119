/*
 * Starts the app's own launch activity and passes it a push message that is not shown full screen.
 * When the package has no launch activity, the message is logged and dropped.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.data.PushMessage;
import cn.jpush.android.util.Logger;

/**
 * Hands a push message that is not shown full screen on to the app: the app's launch activity is
 * started with the message in {@link #EXTRA_MESSAGE}.
 */
public class MessageRouter {
    private static final String TAG = "MessageRouter";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.api.MessageRouter.message";

    /**
     * pushMessage must not be null, since its fields are logged first; from is only written to the
     * log.
     */
    public static void route(Context context, PushMessage pushMessage, int from) {
        Logger.debug(TAG, "route message " + pushMessage.messageId + " type " + pushMessage.type + " from " + from);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            Logger.warn(TAG, "no launch activity for " + context.getPackageName());
            return;
        }
        intent.putExtra(EXTRA_MESSAGE, pushMessage);
        // Needed because context need not be an activity, and starting an activity from another
        // kind of context without a new task fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
