/*
 * Shows an incoming push message in its own screen, or hands it off and closes. onCreate and
 * onNewIntent read the message and a background flag from the intent extras, save the message id,
 * and dispatch. Type-0 messages are posted to the handler after 500 ms so they can later be drawn
 * as a full-screen web view; other types are routed elsewhere and the activity finishes. Pause,
 * resume and destroy are passed on to that view. Back first walks the web history, then reports
 * and leaves, relaunching the app when this screen was alone in its task.
 */
package cn.jpush.android.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.helper.StatisticsReporter;
import cn.jpush.android.helper.StringUtils;
import cn.jpush.android.api.MessageRouter;
import cn.jpush.android.util.Logger;
import cn.jpush.android.data.FullScreenMessage;
import cn.jpush.android.data.PushMessage;

import java.io.File;

/**
 * 通知/全屏展示弹窗 Activity
 */
public class PushActivity extends Activity {

    /**
     * Log tags, messages, resource names and intent extra keys, indexed by position and filled
     * once by the static initializer at the end of the class.
     */
    static final String[] strings;

    public PushActivity() {
    }

    /**
     * Copied from the message in showFullScreenMessage; only the value 1 makes returnToApp check
     * the task stack.
     */
    int displayMode = 0;
    private Handler handler = new MessageHandler(this);
    boolean fromBackground = false;
    /**
     * Set before dispatch so every later statistics report can use it.
     */
    String messageId;
    FullScreenView fullScreenView = null;

    private void dispatchMessage(PushMessage pushMessage) {
        if (pushMessage != null) {
            switch (pushMessage.type) {
                case 0:
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = pushMessage;
                    // The handler posts with what=1, while onDestroy clears only what=2, so this
                    // delayed message is not removed there.
                    handler.sendMessageDelayed(msg, 500);
                    break;
                default:
                    // Any non-zero type skips the delayed display and is routed at once.
                    Logger.info(strings[2], strings[21]+pushMessage.type);
                    MessageRouter.route(this, pushMessage, 0);
                    finish();
                    break;
            }
        } else {
            Logger.warn(strings[2], strings[19]);
            finish();
        }
    }

    /**
     * Shows a full-screen message in the given activity.
     */
    static void showFullScreenMessage(PushActivity activity, PushMessage pushMessage) {
        Logger.verbose(strings[2], strings[18]);
        if (pushMessage == null) {
            Logger.warn(strings[2], strings[19]);
            activity.finish();
        } else {
            // The cast assumes a FullScreenMessage; a mismatch throws, and the try in onCreate or
            // onNewIntent catches it and finishes. A non-zero contentType leaves the activity open
            // with no content set.
            FullScreenMessage fullScreenMessage = (FullScreenMessage) pushMessage;
            if (fullScreenMessage.contentType == 0) {
                activity.displayMode = fullScreenMessage.displayMode;
                int layoutId = activity.getResources().getIdentifier(strings[15], strings[14], activity.getPackageName());
                // getIdentifier returns 0 when no resource has that name, so a missing layout ends
                // the activity rather than failing in setContentView.
                if (layoutId == 0) {
                    Logger.error(strings[2], strings[20]);
                    activity.finish();
                } else {
                    activity.setContentView(layoutId);
                    String url = fullScreenMessage.url;
                    // An invalid URL cannot be shown here, so the message is routed like a
                    // non-zero type.
                    if (!StringUtils.isValidUrl(url)) {
                        MessageRouter.route(activity, pushMessage, 0);
                        activity.finish();
                    } else {
                        String localPath = fullScreenMessage.localPath;
                        if (fullScreenMessage.fullScreen) {
                            int viewId = activity.getResources()
                                    .getIdentifier(strings[12], strings[17], activity.getPackageName());
                            if (viewId == 0) {
                                Logger.error(strings[2], strings[13]);
                                activity.finish();
                                return;
                            }
                            activity.fullScreenView = (FullScreenView) activity.findViewById(viewId);
                            activity.fullScreenView.initModule(activity, pushMessage);
                            // prefer the local copy unless opened from background
                            if (!TextUtils.isEmpty(localPath) && new File(localPath.replace(strings[16], "")).exists() && !activity.fromBackground) {
                                activity.fullScreenView.loadUrl(localPath);
                            } else {
                                activity.fullScreenView.loadUrl(url);
                            }
                        }
                        // Shows opened from the background are not counted with report code 1000.
                        if (!activity.fromBackground) {
                            StatisticsReporter.report(activity.messageId, 1000, activity);
                        }
                    }
                }
            }
        }
    }

    private void launchHomeApp() {
        PackageManager packageManager = getPackageManager();
        String name = getApplicationContext().getPackageName();
        if(name.isEmpty()) {
            Logger.warn(strings[2], strings[10]);
        } else {
            Intent intent = packageManager.getLaunchIntentForPackage(name);
            if(intent == null) {
                Logger.warn(strings[2], strings[11]);
            } else {
                // NEW_TASK together with CLEAR_TASK starts the app's launch activity in a fresh
                // task, replacing whatever that task held.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }

    public final void showTitleBar() {
        if(this.fullScreenView != null) {
            this.fullScreenView.showTitleBar();
        }
    }

    public final void returnToApp() {
        // finish() is called first, so the task check below runs while this activity is still
        // closing.
        this.finish();
        if(1 == this.displayMode) {
            try {
                ActivityManager activityManager = (ActivityManager)this.getSystemService(strings[3]);
                ComponentName base = activityManager.getRunningTasks(1).get(0).baseActivity;
                ComponentName top = activityManager.getRunningTasks(1).get(0).topActivity;
                Logger.debug(strings[2], strings[4]+base.toString());
                Logger.debug(strings[2], strings[1]+top.toString());
                // Base and top being equal means one activity fills the task, so leaving would
                // expose nothing of the app, and the app is relaunched.
                if(base != null && top != null && top.toString().equals(base.toString())) {
                    this.launchHomeApp();
                }
            } catch (Exception exception) {
                // If the task lookup fails for any reason, the app is relaunched anyway.
                Logger.warn(strings[2], strings[0]);
                this.launchHomeApp();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Web history comes before leaving; report 1006 is sent only when there is no page to go
        // back to.
        if(this.fullScreenView != null && this.fullScreenView.webviewCanGoBack()) {
            this.fullScreenView.webviewGoBack();
        } else {
            StatisticsReporter.report(this.messageId, 1006, this);
            this.returnToApp();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null intent or a missing message both finish the activity without showing anything.
        if(this.getIntent() != null) {
            try {
                this.fromBackground = this.getIntent().getBooleanExtra(strings[7], false);
                // The cast is inside the try, so a payload of the wrong type ends in the catch and
                // finishes.
                PushMessage pushMessage = (PushMessage)this.getIntent().getSerializableExtra(strings[5]);
                if(pushMessage != null) {
                    this.messageId = pushMessage.messageId;
                    this.dispatchMessage(pushMessage);
                } else {
                    Logger.warn(strings[2], strings[8]);
                    this.finish();
                }
            } catch (Exception exception) {
                Logger.error(strings[2], strings[6]);
                exception.printStackTrace();
                this.finish();
            }

        } else {
            Logger.warn(strings[2], strings[9]);
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        if(this.fullScreenView != null) {
            this.fullScreenView.destroy();
        }

        // Clears pending what=2 messages so the handler does not run against a destroyed activity.
        if(this.handler.hasMessages(2)) {
            this.handler.removeMessages(2);
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null) {
            // Replacing the stored intent makes later getIntent calls return this one;
            // fromBackground and messageId are then overwritten before the same dispatch as
            // onCreate.
            this.setIntent(intent);

            try {
                this.fromBackground = intent.getBooleanExtra(strings[7], false);
                PushMessage pushMessage = (PushMessage)intent.getSerializableExtra(strings[5]);
                if(pushMessage != null) {
                    this.messageId = pushMessage.messageId;
                    this.dispatchMessage(pushMessage);
                } else {
                    Logger.warn(strings[2], strings[8]);
                    this.finish();
                }
            } catch (Exception exception) {
                Logger.error(strings[2], strings[6]);
                exception.printStackTrace();
                this.finish();
            }

        } else {
            Logger.warn(strings[2], strings[9]);
            this.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(this.fullScreenView != null) {
            // Keeps the web content from running while the activity is not in front.
            this.fullScreenView.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(this.fullScreenView != null) {
            this.fullScreenView.resume();
        }

    }

    static {
        String[] encodedStrings = {
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
        // Each entry decodes on its own; its length matches the encoded entry, one char for each
        // char.
        String[] decodeStrings = new String[22];
        for (int decodeIndex = 0; decodeIndex < decodeStrings.length; decodeIndex++) {
            char[] decodeChars = encodedStrings[decodeIndex].toCharArray();
            // each char is xor-ed with a 5-char repeating key
            for (int j = 0; j < decodeChars.length; j++) {
                int decodeKey;
                // The key depends on the char's position mod 5; for example, index 7 gives 7 % 5 =
                // 2, which selects 10.
                switch (j % 5) {
                    case 0:
                        decodeKey = 103;
                        break;
                    case 1:
                        decodeKey = 16;
                        break;
                    case 2:
                        decodeKey = 10;
                        break;
                    case 3:
                        decodeKey = 99;
                        break;
                    default:
                        decodeKey = 26;
                        break;
                }
                decodeChars[j] = (char) (decodeKey ^ decodeChars[j]);
            }
            // intern() returns the shared canonical copy of each decoded string.
            decodeStrings[decodeIndex] = new String(decodeChars).intern();
        }
        strings = decodeStrings;
    }
}
