/*
 * Robolectric tests that start PushActivity with an intent carrying a PushMessage and check where
 * it routes, when it finishes and what it reports. start runs the activity through setup, so its
 * start-up code has already run when a test looks at it. fullScreen builds a type-0 message that
 * asks for full screen. Each test uses its own message id, so checks on the static
 * StatisticsReporter.reports cannot be satisfied by reports from another test.
 */
package cn.jpush.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import cn.jpush.android.api.MessageRouter;
import cn.jpush.android.data.FullScreenMessage;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.helper.StatisticsReporter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {

    // the activity reads the message at strings[5] and from-background at strings[7]; its table is empty,
    // so both keys are "" and the one extra is the message (from-background reads as false)
    private static PushActivity start(PushMessage message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushActivity.class);
        // Leaving the extra out for null lets noMessageFinishes cover an intent with no message at
        // all.
        if (message != null) {
            intent.putExtra(PushActivity.strings[5], message);
        }
        return Robolectric.buildActivity(PushActivity.class, intent).setup().get();
    }

    private static FullScreenMessage fullScreen(String id) {
        FullScreenMessage message = new FullScreenMessage();
        message.type = 0;
        message.messageId = id;
        message.url = "https://example.com/page.html";
        message.fullScreen = true;
        return message;
    }

    @Test
    public void messageOfOtherTypeIsRoutedToTheApp() {
        PushMessage message = new PushMessage();
        message.type = 1;
        message.messageId = "m1";
        PushActivity activity = start(message);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A type-1 message is handed to another activity in a new task, with the message under
        // MessageRouter.EXTRA_MESSAGE, and PushActivity itself finishes.
        assertEquals("com.velnolix.body.UnityActivity", started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("m1", ((PushMessage) started.getSerializableExtra(MessageRouter.EXTRA_MESSAGE)).messageId);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noMessageFinishes() {
        PushActivity activity = start(null);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fullScreenMessageEndsAtTheLayoutLookupAfterItsDelay() {
        // The time is taken before start, so idling until posted + 499 stops one millisecond short
        // of 500 ms after start. The activity must still be running then and must finish after one
        // more millisecond.
        long posted = SystemClock.uptimeMillis();
        PushActivity activity = start(fullScreen("m0"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(posted + 499 - SystemClock.uptimeMillis()));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(activity.isFinishing());
        // The finish on this path must come without adding the "m0 1000" report.
        assertFalse(StatisticsReporter.reports.contains("m0 1000"));
    }

    @Test
    public void backReportsAndReturnsToTheApp() {
        PushActivity activity = start(fullScreen("m2"));
        // onBackPressed is called right after start, with no idling of the main looper, so the
        // report and the finish must both happen inside this call.
        activity.onBackPressed();
        assertTrue(StatisticsReporter.reports.contains("m2 1006"));
        assertTrue(activity.isFinishing());
    }
}
